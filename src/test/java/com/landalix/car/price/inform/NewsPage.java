/*
 * Opens the news tab the way a user reaches it and gives tests read-only handles to what it shows:
 * the category tab strip, the page pager, the visible article page and its list, and the tab's own
 * prompt view. Every lookup starts from the InformationFragment captured in open, so a NewsPage
 * belongs to one activity, and a later open gives a new one. texts and row idle the main looper
 * and force a layout pass before reading, so they reflect adapter changes posted since the last
 * frame. text flattens any row into one " | "-joined string that tests compare whole.
 */
package com.landalix.car.price.inform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.activity.AppStart;
import com.landalix.car.price.activity.MainActivity;
import com.landalix.car.price.adapter.MainPagerAdapter;
import com.landalix.car.price.fragment.InformChildFragment;
import com.landalix.car.price.fragment.InformationFragment;


import java.util.ArrayList;
import java.util.List;

/** The news tab as the app shows it, and what its screen holds. */
final class NewsPage {
    final FragmentActivity activity;
    /**
     * The fragment on the pager's current page right after the news icon was clicked; every find
     * searches its view.
     */
    final InformationFragment fragment;

    private NewsPage(FragmentActivity activity, InformationFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** The news tab as its users reach it: the launcher, the splash's 3 s, MainActivity, then the news icon. */
    static NewsPage open() {
        MainActivity main = AppStart.main();
        main.findViewById(R.id.indicator_information_view).performClick();
        // Runs the queued main-thread work, so the pager has switched pages and its adapter's
        // currentFragment is the news fragment before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.content_pager_view);
        return new NewsPage(main, (InformationFragment) ((MainPagerAdapter) pager.getAdapter()).currentFragment);
    }

    <T extends View> T find(int id) {
        // Searches the fragment's view only; the prompt lies outside it, which is why prompt
        // climbs to the parent first.
        return fragment.getView().findViewById(id);
    }

    RecyclerView tabs() {
        return find(R.id.information_frag_tab_view);
    }

    ViewPager pager() {
        return find(R.id.information_frag_content_view);
    }

    /** The article page on screen. */
    InformChildFragment shownPage() {
        // The child fragments include every page the pager keeps; only one whose user-visible hint
        // is set and whose view exists counts as on screen. Returns null while none qualifies, as
        // before the pager has built its pages.
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) return (InformChildFragment) page;
        }
        return null;
    }

    RecyclerView rows() {
        InformChildFragment page = shownPage();
        // Null rather than an exception when no page is shown, so Await conditions can poll it
        // early.
        return page == null ? null : page.getView().findViewById(R.id.inform_content_recycler_view);
    }

    /** The texts of the laid-out children of a list, one string per child. */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // A missing list reads as empty, so polling loops keep waiting instead of failing.
        if (list == null) return texts;
        shadowOf(Looper.getMainLooper()).idle();
        // Measures and lays out at the list's current size, so children for items added since the
        // last frame exist before they are read; the looper was idled first so posted adapter
        // updates have landed.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i)));
        return texts;
    }

    /** A row of a list, scrolled onto the screen. */
    static View row(RecyclerView list, int position) {
        // Scrolls first and then lays out through texts, so the holder for the position is bound
        // before it is looked up.
        list.scrollToPosition(position);
        texts(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view) {
        // Leaves give their text, and groups join their visible children's non-empty texts
        // depth-first with " | ", so a row holding a title, a count and a time reads "title |
        // count | time"; a view that is neither gives "".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Hidden and gone children are skipped, so a hidden view leaves no trace in the
                // string.
                if (group.getChildAt(i).getVisibility() != View.VISIBLE) continue;
                String child = text(group.getChildAt(i));
                if (!child.isEmpty()) text.append(text.length() == 0 ? "" : " | ").append(child);
            }
        }
        return text.toString();
    }

    /** The prompt of the news tab itself (not an article page's): loading, load failed, no network. */
    View prompt() {
        // The prompt is a sibling of the fragment's root view, so the search starts at its parent;
        // the result is null if no child has the prompt's id.
        ViewGroup frame = (ViewGroup) find(R.id.base_fragment_root_view).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getId() == R.id.refresh_fragment_scene_view) return frame.getChildAt(i);
        }
        return null;
    }
}
