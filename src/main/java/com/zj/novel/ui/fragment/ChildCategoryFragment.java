/*
 * Shows one category heading above a grid of its sub-classifications with their book counts, and
 * opens a book list page when a cell is tapped. The caller sets the name, gender and item list on
 * the fragment. initViewsAndEvents then fills in the title, attaches the grid adapter, and wires
 * the cell tap and the expand toggle. The adapter reads categoryList directly on every call. A tap
 * packs gender, the fixed type "new", the classification name and an empty minor into a JSON
 * string, which becomes the query for BookListFrg.
 */
package com.zj.novel.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.library.fragment.BaseFragment;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.R;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.model.bean.BookClassifyItem;
import com.zj.novel.ui.activity.AppWithBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类的子Fragment
 *
 */
public class ChildCategoryFragment extends BaseFragment {

    @BindView(R.id.child_category_gridview)
    GridView child_category_gridview;
    @BindView(R.id.category_title)
    TextView tvTitle;
    @BindView(R.id.category_list_expand)
    ImageView ivExpand;

    /**
     * Heading text; it is applied only if it is non-null when the views are set up.
     */
    private String categoryName;
    /**
     * Copied into the "gender" entry of every tap's query.
     */
    private String gender;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    /**
     * The adapter reads this field on every call, so a list passed to setItems shows on the grid's
     * next redraw.
     */
    private List<BookClassifyItem> categoryList = new ArrayList<BookClassifyItem>();
    public void setItems(List<BookClassifyItem> data) {
        this.categoryList = data;
    }

    private NavigateImageGridAdapter gridAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_child_category;
    }

    @Override
    protected void initFragmentViews() {

    }

    /**
     * 页面显示了
     */
    public void onResume() {
        super.onResume();
    }

    /**
     * 暂停活动
     */
    public void onPause() {
        super.onPause();
    }

    /*******
     * 加载中提示View对象
     *********************/
    protected View getLoadingTargetView() {
        return child_category_gridview;
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * 初始化控件
     */
    protected void initViewsAndEvents() {
        // Without a name, the title keeps the text from the layout.
        if (categoryName != null) {
            tvTitle.setText(categoryName);
        }
        gridAdapter = new NavigateImageGridAdapter(getContext());
        child_category_gridview.setAdapter(gridAdapter);
        child_category_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // With gender g and a tapped item named X, the map holds gender g, type new,
                // classify X and an empty minor. It is turned into JSON and sent with X as the
                // page title.
                BookClassifyItem item = gridAdapter.getItem(position);
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("gender", gender);
                paramsMap.put("type", "new");
                paramsMap.put("classify", item.getName());
                paramsMap.put("minor", "");
                String queryData = ZJCommonUtils.StringToJson(paramsMap);
                AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, getContext(), BookListFrg.class.getSimpleName(), item.getName(), queryData);
            }
        });

        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state means the grid is collapsed. When selected, a tap shows the
                // grid and clears the selection. Otherwise it hides the grid with GONE, so the
                // grid takes no space, and marks the icon selected.
                if (ivExpand.isSelected()) {
                    ivExpand.setImageResource(R.mipmap.category_list_back);
                    ivExpand.setSelected(false);
                    child_category_gridview.setVisibility(View.VISIBLE);
                } else {
                    ivExpand.setSelected(true);
                    ivExpand.setImageResource(R.mipmap.category_list_expand);
                    child_category_gridview.setVisibility(View.GONE);
                }
            }
        });
    }

    private class NavigateImageGridAdapter extends BaseAdapter {

        private Context context;

        public NavigateImageGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid draws no cells.
            if (categoryList != null) {
                return categoryList.size();
            }
            return 0;
        }

        @Override
        public BookClassifyItem getItem(int itemIndex) {
            if (categoryList != null) {
                return categoryList.get(itemIndex);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildCategoryGridViewHolder holder;
            // A new row is inflated and tagged with a new holder only when no recycled view is
            // passed in. Recycled views reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_book_classify, null);
                holder = new ChildCategoryGridViewHolder();
                holder.title = ButterKnife.findById(convertView, R.id.book_classify_title);
                holder.tv = ButterKnife.findById(convertView, R.id.book_classify_count);
                convertView.setTag(holder);
            } else {
                holder = (ChildCategoryGridViewHolder) convertView.getTag();
            }
            final BookClassifyItem item = getItem(position);
            holder.title.setText(item.getName());
            // Shows the count with the 本 suffix, so 25 books shows as "25本".
            holder.tv.setText(item.getBookCount() + "本");

            return convertView;
        }

        private class ChildCategoryGridViewHolder {
            TextView title;
            TextView tv;
        }
    }
}
