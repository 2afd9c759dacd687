/*
 * Fills the rows of a file list from FileInfo2 items that the ArrayAdapter base holds. When
 * getView gets no recycled row, it inflates one and stores a FileItemHolder of its child views as
 * the row's tag; bindView then writes the item into those views. Directories show the select image
 * and a folder icon chosen by child count. Files show a checkbox for their selected flag and an
 * icon set through FileIconManager. The select view keeps the last item bound to the row, so
 * binding the same item again skips reloading the icon.
 */
package com.nd.android.sdp.module_file_explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.R2;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.module_file_explorer.utils.FileInfo2;
import com.nd.android.sdp.module_file_explorer.utils.FileUtils;

import java.util.List;

public class FileItemAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    /**
     * Delegates to getFileInfo, which reads super.getItem, so the FileInfo2 cast happens in one
     * place and the override does not call itself.
     */
    @Override
    public Object getItem(int position) {
        return getFileInfo(position);
    }

    /**
     * The list goes to the ArrayAdapter base, which backs getCount and getItem; getView inflates
     * the row layout itself rather than through the base class.
     */
    public FileItemAdapter(Context context, List<FileInfo2> objects) {
        super(context, R2.layout.file_explorer_file_explorer_item, objects);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private Context context;

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public FileInfo2 getFileInfo(int position) {
        return (FileInfo2) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and given a holder only when none is recycled, so every recycled row
        // already carries the FileItemHolder tag that the cast below depends on.
        if (convertView == null) {
            convertView = inflater.inflate(R2.layout.file_explorer_file_explorer_item, null);
            convertView.setTag(createHolder(convertView));
        }

        FileInfo2 lFileInfo = getFileInfo(position);
        FileItemHolder viewHolder = (FileItemHolder) convertView.getTag();
        bindView(viewHolder, lFileInfo);
        return convertView;
    }

    private FileItemHolder createHolder(View convertView) {
        FileItemHolder viewHolder = new FileItemHolder();
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R2.id.cb_file_selected);
        viewHolder.selectView = (ImageView) convertView.findViewById(R2.id.ivSelect);
        viewHolder.fileIconView = (ImageView) convertView.findViewById(R2.id.ivFileIcon);
        viewHolder.nameView = (TextView) convertView.findViewById(R2.id.tvFileName);
        viewHolder.countView = (TextView) convertView.findViewById(R2.id.tvFileCount);
        viewHolder.sizeView = (TextView) convertView.findViewById(R2.id.tvFileSize);
        viewHolder.timeView = (TextView) convertView.findViewById(R2.id.tvModifiedTime);
        return viewHolder;
    }

    private void bindView(FileItemHolder viewHolder, FileInfo2 fileInfo) {
        viewHolder.selectView.setVisibility(View.VISIBLE);
        // the last bound item is kept as the select view's tag, so the icon is only reloaded for a new item
        boolean isSameItem = false;
        if (viewHolder.selectView.getTag() != null) {
            FileInfo2 info = (FileInfo2) viewHolder.selectView.getTag();
            if (info.equals(fileInfo)) {
                isSameItem = true;
            }
        }

        // When the item is the same as last time, the icon already shown is kept; otherwise a
        // directory with childCount 0 gets the empty-folder image and any larger count gets the
        // filled one.
        if (fileInfo.isDirectory) {
            if (!isSameItem) {
                if (fileInfo.childCount > 0) {
                    viewHolder.fileIconView
                        .setImageResource(R2.DrawableIds.file_explorer_folder);
                } else {
                    viewHolder.fileIconView
                        .setImageResource(R2.DrawableIds.file_explorer_folder_empty);
                }
            }
            viewHolder.selectView.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            viewHolder.selectView.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // Set on every bind, because a recycled row may still show the previous item's check
            // state.
            viewHolder.checkBox.setChecked(fileInfo.selected);
            if (!isSameItem) {
                FileIconManager.INSTANCE.setFileIcon(context, true, fileInfo.path, null, viewHolder.fileIconView,  null, null);
            }
        }

        // Stored after the comparison above, so the next bind of this row compares against this
        // item.
        viewHolder.selectView.setTag(fileInfo);

        viewHolder.nameView.setText(fileInfo.name);
        // A directory with 3 children shows "(3)"; files get empty text so a recycled row does not
        // keep an old count.
        viewHolder.countView.setText((fileInfo.isDirectory) ? ("(" + fileInfo.childCount + ")") : "");
        viewHolder.timeView.setText(FileUtils.formatDateTime(context, fileInfo.lastModified));
        // Size is blank for directories and formatted through FileUtils for files.
        viewHolder.sizeView.setText((fileInfo.isDirectory) ? "" : FileUtils.formatSize(fileInfo.size));
    }

    private static class FileItemHolder {
        CheckBox checkBox;
        ImageView selectView;
        ImageView fileIconView;
        TextView nameView;
        TextView countView;
        TextView sizeView;
        TextView timeView;
    }
}
