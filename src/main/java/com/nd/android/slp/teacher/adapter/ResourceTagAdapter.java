/*
 * Renders one row per StandardTagCodeInfo, showing a 1-based index, a resource weight as a
 * percentage, and a set of text fields filled from the item's tags. Each tag's type selects the
 * field it fills. Knowledge and ability_level tags go through their own DisplayHelper lookups. The
 * other recognised types share a single name-with-affixes lookup, and unknown types are skipped.
 * Rows are recycled, so every tag field is blanked before the tags are applied. The course and
 * knowledge strings are fixed at construction and shared by every row.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.entity.tag.StandardTagCodeInfo;
import com.nd.android.slp.teacher.entity.tag.TagCodeInfo;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

public class ResourceTagAdapter extends BaseListAdapter<StandardTagCodeInfo> {

    /**
     * Course code passed to every DisplayHelper lookup in getView.
     */
    private String course;
    /**
     * Used only by the ability_level lookup; other tag types ignore it.
     */
    private String knowledge;

    public ResourceTagAdapter(String course, String knowledge, List<StandardTagCodeInfo> datas) {
        super(datas);
        this.course = course;
        this.knowledge = knowledge;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = View.inflate(context, AppResources.layout.item_resource_tag, null);
        }

        TextView tvTagIndex = ViewHolderUtil.get(convertView, AppResources.id.tv_tag_index);
        TextView tvKnowledge = ViewHolderUtil.get(convertView, AppResources.id.tv_knowledge);
        TextView tvAbility = ViewHolderUtil.get(convertView, AppResources.id.tv_ability);
        TextView tvQuota = ViewHolderUtil.get(convertView, AppResources.id.tv_quota);
        TextView tvCore = ViewHolderUtil.get(convertView, AppResources.id.tv_core);
        TextView tvWeight = ViewHolderUtil.get(convertView, AppResources.id.tv_weight);
        TextView tvAttr = ViewHolderUtil.get(convertView, AppResources.id.tv_attr);
        TextView tvFamiliar = ViewHolderUtil.get(convertView, AppResources.id.tv_familiar);
        TextView tvIndirect = ViewHolderUtil.get(convertView, AppResources.id.tv_indirect);

        StandardTagCodeInfo tagCodeInfo = getItem(position);
        // Position is zero-based, so the first row (position 0) shows index 1.
        tvTagIndex.setText(context.getString(AppResources.string.slp_splice_tag_index, position + 1));
        tvWeight.setText(context.getString(AppResources.string.str_splice_percent, tagCodeInfo.getResource_weight()));
        // A recycled row may still hold text from an earlier item, and this item may lack that tag
        // type, so every tag field is blanked first.
        tvKnowledge.setText("");
        tvAbility.setText("");
        tvQuota.setText("");
        tvCore.setText("");
        tvAttr.setText("");
        tvFamiliar.setText("");
        tvIndirect.setText("");
        // With no tags, every tag field stays blank and only the index and weight are shown.
        if (!CollectionUtils.isEmpty(tagCodeInfo.getTags())) {
            for (TagCodeInfo codeInfo : tagCodeInfo.getTags()) {
                TextView tvDisplay = null;
                // Switching on a String needs a non-null tag type; a null value throws
                // NullPointerException here.
                switch (codeInfo.getTag_type()) {
                    case "knowledge":
                        DisplayHelper.showKnowledgeName(course, codeInfo.getTag_code(), tvKnowledge);
                        break;
                    case "ability":
                        tvDisplay = tvAbility;
                        break;
                    case "ability_level":
                        // The quota lookup uses both the course and the adapter's knowledge value,
                        // and passes the tag code in two argument slots.
                        DisplayHelper.showQuotaName(course, knowledge, codeInfo.getTag_code(),
                                codeInfo.getTag_code(), null, tvQuota);
                        break;
                    case "core":
                        tvDisplay = tvCore;
                        break;
                    case "situation_content":
                        tvDisplay = tvAttr;
                        break;
                    case "situation_familiar":
                        tvDisplay = tvFamiliar;
                        break;
                    case "situation_indirect":
                        tvDisplay = tvIndirect;
                        break;
                    // Unrecognised types leave tvDisplay null, so the check below skips them.
                    default:
                        break;
                }
                if (tvDisplay != null) {
                    // Passes the tag code plus a trailing space, and null, as the extra arguments
                    // for the five generic tag types.
                    DisplayHelper.showTagNameWithAffixes(course, codeInfo.getTag_type(), codeInfo.getTag_code(),
                            codeInfo.getTag_code() + " ", null, tvDisplay);
                }
            }
        }
        return convertView;
    }

}
