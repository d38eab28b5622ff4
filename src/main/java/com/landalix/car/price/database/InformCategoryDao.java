package com.landalix.car.price.database;

import com.landalix.car.price.bean.InformCategoryBean;

import java.util.List;

/**
 * InformCategoryDaoImpl implements this, created lazily by getCategoryDao, one per database
 * instance.
 */
public interface InformCategoryDao {
    List<InformCategoryBean> getAll();

    void insertAll(List<InformCategoryBean> mSubInformCategoryList);

    void insert(InformCategoryBean informcategory);

    void delete(List<InformCategoryBean> mSubInformCategoryList);

    void update(List<InformCategoryBean> mSubInformCategoryList);
}
