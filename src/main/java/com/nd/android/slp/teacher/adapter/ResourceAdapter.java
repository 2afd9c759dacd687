/*
 * Shows learning resources as fixed-width cells with a preview image, a title, learning progress
 * and an info button. getView sizes each cell to itemWidth and picks the preview from the first
 * catalog entry: a fixed icon for third-party or uncatalogued resources, otherwise the preview URL
 * loaded with video or document display options. The info button is tagged with its position, and
 * the shared click listener opens that resource's details with the current knowledgeCode.
 * setItemWidth redraws all cells, while setKnowledgeCode only affects later clicks.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.ThumbnailProcessor;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.EResCatalogType;
import com.nd.android.slp.teacher.constant.EResourceOriginType;
import com.nd.android.slp.teacher.entity.resource.ResourceCatalogInfo;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 学习资源列表的适配器
 */
public class ResourceAdapter extends BaseListAdapter<ResourceInfo> {

    /**
     * 视频资源的封面显示图标
     */
    private final DisplayImageOptions videoImageOptions;
    /**
     * 文档资源的封面显示图标
     */
    private final DisplayImageOptions documentImageOptions;

    private int itemWidth;

    public ResourceAdapter(Context context, int itemWidth,String knowledgeCode, List<ResourceInfo> mDatas) {
        super(mDatas);
        // Video options run each loaded image through ThumbnailProcessor before display and use
        // the video icon for empty, loading and failed states. The document options below use the
        // document icon and no preprocessing.
        videoImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_slp_video)
                .showImageOnLoading(R.drawable.ic_slp_video).showImageOnFail(R.drawable.ic_slp_video)
                .preProcessor(new ThumbnailProcessor())
                // 视频缩略图
                .cacheInMemory(true).resetViewBeforeLoading(true).build();

        documentImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_slp_document)
                .showImageOnLoading(R.drawable.ic_slp_document).showImageOnFail(R.drawable.ic_slp_document)
                .cacheInMemory(true).resetViewBeforeLoading(true).build();


        this.itemWidth = itemWidth;
        this.knowledgeCode = knowledgeCode;
        this.context = context;
    }

    /**
     * Changing the width triggers notifyDataSetChanged, so every visible cell is laid out again at
     * the new width.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_learning_resource, null);
        }

        ViewGroup.LayoutParams lp = convertView.getLayoutParams();
        // Layout params are replaced only when missing or when their width differs, so a recycled
        // cell already at itemWidth is left alone; the height wraps content.
        if (lp == null || lp.width != itemWidth) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ImageView ivPreview = (ImageView) ViewHolderUtil.findView(convertView, R.id.iv_preview);
        TextView tvResourceName = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_resource_name);
        ProgressBar pbLearningProgress = (ProgressBar) ViewHolderUtil.findView(convertView, R.id.pb_learning_progress);
        TextView tvLearningProgress = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_learning_progress);
        Button btnResourceInfo = (Button) ViewHolderUtil.findView(convertView, R.id.btn_resource_info);

        ResourceInfo resourceInfo = getItem(position);

        // 根据资源的分类决定显示的图标
        if (!CollectionUtils.isEmpty(resourceInfo.getCatalog())) {
            // Only the first catalog entry decides the icon; any further entries are ignored.
            ResourceCatalogInfo catalogInfo = resourceInfo.getCatalog().get(0);

            // 判断资源来源
            if (isThirdParty(catalogInfo)) {
                // 第三方资源，显示固定图标
                ivPreview.setImageResource(R.drawable.ic_slp_third_resource);
            } else {
                // 非第三方资源，加载预览图
                String previewUrl = resourceInfo.getPreview();

                EResCatalogType catalogType = DisplayHelper.getCatalogType(catalogInfo);
                DisplayImageOptions imageOptions;

                // Audio and any other type share the video options; only document resources get
                // the document options.
                switch (catalogType) {
                case video:
                case audio:
                    imageOptions = videoImageOptions;
                    break;
                case document:
                    imageOptions = documentImageOptions;
                    break;
                default:
                    imageOptions = videoImageOptions;
                    break;
                }

                // With no preview URL, the empty-URI drawable of the chosen options is set
                // directly, without going through the image loader.
                if (!TextUtils.isEmpty(previewUrl)) {
                    ImageLoader.getInstance().displayImage(previewUrl, ivPreview, imageOptions);
                } else {
                    ivPreview.setImageDrawable(imageOptions.getImageForEmptyUri(parent.getResources()));
                }

            }
        } else {
            // 没有分类信息，按第三方资源显示
            ivPreview.setImageResource(R.drawable.ic_slp_third_resource);
        }

        tvResourceName.setText(resourceInfo.getTitle());

        // The same converted value feeds both the bar and the formatted label.
        int progress = DisplayHelper.toPercent(resourceInfo.getProgress());
        pbLearningProgress.setProgress(progress);
        tvLearningProgress.setText(context.getString(R.string.slp_splice_learning_progress, progress));

        // The tag is refreshed on each bind so the shared listener opens the resource now shown in
        // this cell.
        btnResourceInfo.setTag(position);

        if (!btnResourceInfo.hasOnClickListeners()) {
            btnResourceInfo.setOnClickListener(infoClickListener);
        }

        return convertView;
    }

    /**
     * 判断是否为第三方资源
     * 
     * @param resCatalogInfo
     * 
     * @return true ：第三方资源
     */
    private boolean isThirdParty(ResourceCatalogInfo resCatalogInfo) {
        // parseEnum maps the catalog's origin value to an EResourceOriginType; a null result
        // counts as not third-party.
        EResourceOriginType originType = DisplayHelper.parseEnum(EResourceOriginType.class,
                resCatalogInfo.getOrigin());
        return originType != null && originType == EResourceOriginType.third;
    }

    /**
     * 资源详情按钮的点击事件，根据当前的索引位置打开对应资源的详情
     */
    private ViewRepeatClickListener infoClickListener = new ViewRepeatClickListener() {

        @Override
        public void onNormalClick(View v) {
            int position = (Integer) v.getTag();
            // Reads knowledgeCode at click time, so a later setKnowledgeCode applies without
            // rebinding.
            PageNavigator.openResourceInfo(context, knowledgeCode, getItem(position));
        };
    };

    private String knowledgeCode;
    private Context context;

    public void setKnowledgeCode(String knowledgeCode) {
        this.knowledgeCode = knowledgeCode;
    }
}
