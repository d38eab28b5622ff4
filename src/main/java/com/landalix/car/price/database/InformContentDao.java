/*
 * Declares storage operations for InformContent rows: two lookups by category id, a bulk insert,
 * and single and bulk deletion.
 */
package com.landalix.car.price.database;

import com.landalix.car.price.model.InformContent;

import java.util.List;

/**
 * 资讯列表数据库交互对象
 */
public interface InformContentDao {

    List<InformContent> getByCategory(String categoryId);

    List<InformContent> getVisibleByCategory(String categoryId);

    void insert(List<InformContent> informContents);

    void delete(InformContent informContent);

    void deleteAll(List<InformContent> informContents);
}
