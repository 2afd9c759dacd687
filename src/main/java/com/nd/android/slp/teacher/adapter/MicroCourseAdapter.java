/*
 * Binds micro course entries to grid cells, each showing a preview image, title, unit test name
 * and a colored status. The constructor builds two image option sets, one for video previews with
 * a scaling pre-processor and one with a document icon. It also builds a shared click listener
 * that dispatches by view id and computes the cell height from the grid height. refreshHeight
 * recomputes that height when the grid changes size. getView applies the height to each cell,
 * loads the preview with the options that match the catalog type, and tags the buttons with the
 * position so the shared listener can report which item was clicked.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.EMicroResStatus;
import com.nd.android.slp.teacher.constant.EResCatalogType;
import com.nd.android.slp.teacher.entity.resource.ResourceCatalogInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.List;

/**
 * 微课列表适配器
 * 
 */
public class MicroCourseAdapter extends BaseAdapter {
	/**
	 * computeItemHeight divides the grid height by this count, after subtracting the spacing
	 * between the cells.
	 */
	private final int columnCount = 2;
	private List<MicroCourseInfo> microCourses;
	private OnMicroCourseClickListener clickListener;
	private Context context;
	private ViewRepeatClickListener itemClickListener;
	private DisplayImageOptions videoOptions;
	private DisplayImageOptions documentOptions;
	/**
	 * Cell height in pixels, clamped to zero or more. getView applies it to every cell.
	 */
	private int itemHeight = 0;

	public MicroCourseAdapter(Context context, List<MicroCourseInfo> datas,
			OnMicroCourseClickListener clickListener, int gvHeight) {
		// Both option sets show their placeholder for an empty URI, during loading and on failure,
		// and reset the view first. A recycled cell therefore never shows the previous item's
		// image.
		videoOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(AppResources.drawable.ic_slp_video)
				.showImageOnLoading(AppResources.drawable.ic_slp_video)
				.showImageOnFail(AppResources.drawable.ic_slp_video)
				.preProcessor(new BitmapProcessor() {
					
					@Override
					public Bitmap process(Bitmap bitmap) {
						// Scales the whole frame down, so a 1280x720 frame yields a 128x72
						// thumbnail.
						int scale = 10;
						// Logs the incoming frame size at error level for every processed preview.
						LogUtils.error("DisplayImageOptions", "bitmap width=" + bitmap.getWidth()
								+ ",height=" + bitmap.getHeight());
						Bitmap res = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale,
								bitmap.getHeight() / scale, true);
						// The source is recycled only after the thumbnail exists. The thumbnail is a
						// separate, smaller bitmap, so returning it is unaffected. As a
						// pre-processor this runs before memory caching, so the cache holds the
						// thumbnail.
						bitmap.recycle();
						return res;
					}
				})
				.cacheInMemory(true)
				.resetViewBeforeLoading(true).build();
		documentOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(AppResources.drawable.ic_slp_document)
				.showImageOnLoading(AppResources.drawable.ic_slp_document)
				.showImageOnFail(AppResources.drawable.ic_slp_document)
				.cacheInMemory(true).resetViewBeforeLoading(true).build();
		// Dispatches on the clicked view's id. With no listener set it returns before reading the
		// tag.
		itemClickListener = new ViewRepeatClickListener() {

			@Override
			public void onNormalClick(View v) {
				if (MicroCourseAdapter.this.clickListener == null) {
					return;
				}
				// The position comes from the tag that getView sets on each of the three clickable
				// views.
				int position = (Integer) v.getTag();
				int i = v.getId();
				if (i == AppResources.id.ibtn_micro_course_preview) {
					MicroCourseAdapter.this.clickListener
							.onPreviewClick(position);
				} else if (i == AppResources.id.btn_learning_progress) {
					MicroCourseAdapter.this.clickListener
							.onLearningProgressClick(position);
				} else if (i == AppResources.id.btn_classroom_qa) {
					MicroCourseAdapter.this.clickListener
							.onClassroomQaClick(position);
				}
			}
		};
		// computeItemHeight reads a dimension through context, so context must be assigned before
		// the call at the end of the constructor.
		this.context = context;
		this.microCourses = datas;
		this.clickListener = clickListener;
		computeItemHeight(gvHeight);
	}

	/**
	 * @param gvHeight gridview控件的高度
	 * @return 计算出的单项高度
	 */
	private int computeItemHeight(int gvHeight) {
		int verSpacing = context.getResources().getDimensionPixelOffset(AppResources.dimen.micro_resource_gv_ver_spacing);
		// Example: a grid height of 500 px and a spacing of 20 px give (500 - 1*20) / 2 = 240. A
		// height of 10 px would give -5, which the clamp below turns into 0.
		itemHeight = (gvHeight - (columnCount - 1) * verSpacing) / columnCount;
		if (itemHeight < 0) {
			itemHeight = 0;
		}
		return itemHeight;
	}
	
	/**
	 * Call when the grid is resized. The new height reaches the layout params of every row,
	 * because getView sets them on each bind.
	 */
	public void refreshHeight(int gvHeight) {
		computeItemHeight(gvHeight);
		// Rebinding the visible cells makes getView apply the new height to each of them.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null or empty list yields zero cells.
		return CollectionUtils.isEmpty(microCourses) ? 0 : microCourses.size();
	}

	@Override
	public Object getItem(int position) {
		return getMicroCourse(position);
	}
	
	public MicroCourseInfo getMicroCourse(int position) {
		// The list is read without a null check, so callers pass only positions below getCount.
		return microCourses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports an ID of 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating without a parent leaves the cell without grid layout params, so they are
			// set explicitly on the next line.
			convertView = View.inflate(context, AppResources.layout.item_micro_course, null);
		}
		// The height is set on each bind because a recycled cell may still carry a height from
		// before refreshHeight.
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, itemHeight));
		ImageButton ibtnPreview = ViewHolderUtil.get(convertView,
				AppResources.id.ibtn_micro_course_preview);
		TextView tvName = ViewHolderUtil.get(convertView,
				AppResources.id.tv_micro_course_name);
		TextView tvExamName = ViewHolderUtil.get(convertView,
				AppResources.id.tv_micro_course_exam);
		TextView tvStatus = ViewHolderUtil.get(convertView,
				AppResources.id.tv_micro_course_status);
		Button btnLearningProgress = ViewHolderUtil.get(convertView,
				AppResources.id.btn_learning_progress);
		Button btnClassroomQA = ViewHolderUtil.get(convertView,
				AppResources.id.btn_classroom_qa);
		MicroCourseInfo microCourseInfo = microCourses.get(position);
		// A null entry skips all content binding; only the tags and listeners below are set for
		// it.
		if (microCourseInfo != null) {
			ResourceCatalogInfo resourceCatalogInfo = microCourseInfo
					.getContent();
			EResCatalogType catalogType = DisplayHelper
					.getCatalogType(resourceCatalogInfo);
			// Only the document type gets the document icon. A null or any other type falls back
			// to the video options, including the scaling pre-processor.
			if (catalogType != null
					&& catalogType == EResCatalogType.document) {
				ImageLoader.getInstance().displayImage(
						resourceCatalogInfo.getPreview(), ibtnPreview,
						documentOptions);
			} else {
				ImageLoader.getInstance().displayImage(
						resourceCatalogInfo.getPreview(), ibtnPreview,
						videoOptions);
			}
			tvName.setText(microCourseInfo.getTitle());
			UnittestInfo unittestInfo = microCourseInfo.getUnit_test();
			// Without a unit test, a localized placeholder name is spliced into the exam label
			// instead of a title.
			String examName = "";
			if (unittestInfo == null) {
				examName =  context.getString(AppResources.string.slp_no_unit_test);
			} else {
				examName = unittestInfo.getTitle();
			}
			tvExamName.setText(context.getString(
					AppResources.string.slp_splice_classroom_exam,
					examName));
			// The status text comes from the dictionary "micro_course_status". The same raw status
			// is then parsed into an enum, which picks the text color.
			DisplayHelper.showDictTitle("micro_course_status", microCourseInfo.getStatus(), 0, tvStatus);
			EMicroResStatus status = DisplayHelper.parseEnum(EMicroResStatus.class, microCourseInfo.getStatus());
			// If the status does not parse to an EMicroResStatus, the text set by showDictTitle is
			// cleared.
			if (status != null) {
				switch (status) {
				case offline: // 与normal一样，跳到case normal
				case normal:
					tvStatus.setTextColor(Color.rgb(255, 102, 0));
					break;
				case error:
					tvStatus.setTextColor(Color.rgb(245, 6, 6));
					break;
				case decoding:
					tvStatus.setTextColor(Color.rgb(37, 157, 249));
					break;
				case online:
					tvStatus.setTextColor(Color.rgb(36, 168, 163));
					break;
				// Any other constant uses the same red as error.
				default:
					tvStatus.setTextColor(Color.rgb(245, 6, 6));
					break;
				}
			} else {
				tvStatus.setText("");
			}
			
		}
		// The tags are refreshed on each bind, but each view gets its listener only once. The one
		// shared listener serves any position because it reads the position from the tag.
		ibtnPreview.setTag(position);
		btnLearningProgress.setTag(position);
		btnClassroomQA.setTag(position);
		if (!ibtnPreview.hasOnClickListeners()) {
			ibtnPreview.setOnClickListener(itemClickListener);
		}
		if (!btnLearningProgress.hasOnClickListeners()) {
			btnLearningProgress.setOnClickListener(itemClickListener);
		}
		if (!btnClassroomQA.hasOnClickListeners()) {
			btnClassroomQA.setOnClickListener(itemClickListener);
		}
		return convertView;
	}

	public interface OnMicroCourseClickListener {
		public void onPreviewClick(int position);

		public void onLearningProgressClick(int position);

		public void onClassroomQaClick(int position);
	}
}
