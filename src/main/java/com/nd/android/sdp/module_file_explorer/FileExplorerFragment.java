/*
 * Browses folders from "/" and lets the user pick up to ten files, whose paths are returned to the
 * host activity. The start folder comes from the "CUR_PATH" extra, or else the sdcard path.
 * Tapping a folder, the back-up button, a back press or a drop-down entry each set currentPath and
 * call refresh. refresh redraws the header, and loadFiles refills the shared fileList from disk,
 * sorts it and restores a scroll row from pathStack. Selection lives in selectedFiles and
 * selectedSize and survives moving between folders; sending returns the paths in the "paths" extra
 * with RESULT_OK.
 */
package com.nd.android.sdp.module_file_explorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.adapter.FileItemAdapter;
import com.nd.android.sdp.module_file_explorer.helper.FileSortHelper;
import com.nd.android.sdp.module_file_explorer.utils.FileInfo2;
import com.nd.android.sdp.module_file_explorer.utils.FileNameUtils;
import com.nd.android.sdp.module_file_explorer.utils.FileUtils;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileExplorerFragment extends Fragment {

    private View rootView;
    private TextView pathTextView;
    private ScrollView dropDownScroll;
    private LinearLayout dropDownList;
    private ImageView backButton;
    private ListView fileListView;
    private Button sendButton;
    private TextView checkSizeText;

    private FileSortHelper sortHelper;
    /**
     * Folder being shown; it is compared with rootPath by plain string equality to decide whether
     * going up is allowed.
     */
    private String currentPath;
    private String rootPath;
    /**
     * Folder passed to the previous getScrollPosition call, used to tell descending from
     * ascending.
     */
    private String lastPath;
    private ArrayList<FileInfo2> fileList = new ArrayList<FileInfo2>();
    private FileItemAdapter fileAdapter;
    /**
     * Folders left on the way down, each with the first visible row it had when left;
     * getScrollPosition pushes and pops it.
     */
    private ArrayList<PathScrollState> pathStack = new ArrayList<PathScrollState>();
    private ArrayList<FileInfo2> selectedFiles = new ArrayList<FileInfo2>();
    /**
     * Sum of the sizes in selectedFiles; onFileItemClick adds or subtracts in step with each add
     * or remove.
     */
    private long selectedSize;
    /**
     * Both flags are read only in initViews, so setArguments must run before the view is created
     * to have any effect.
     */
    private boolean showBottomInfo = true;
    private boolean showHead = true;

    private Activity activity;
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged(ArrayList<FileInfo2> files);
    }

    public interface ToolbarHost {
        void setupToolbar(Toolbar toolbar);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.file_explorer_fragment_file_explorer, container, false);

        sortHelper = new FileSortHelper();

        // Order matters: views must be found and paths set before initBottom, whose refresh reads
        // both; listeners are bound last.
        initViews();
        initPath();
        initBottom();
        bindListeners();

        return rootView;
    }

    private void initViews() {
        initTopViews();
        fileListView = (ListView) findView(R.id.lvFileList);
        sendButton = (Button) findView(R.id.btnSendFiles);
        checkSizeText = (TextView) findView(R.id.tvCheckSize);
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle(R.string.file_explorer_action_bar_title_file_pick);
        // Only a host that implements ToolbarHost receives the toolbar; otherwise it just keeps
        // its title.
        if (getActivity() instanceof ToolbarHost) {
            ((ToolbarHost)getActivity()).setupToolbar(toolbar);
        }

        if (!showBottomInfo) {
            findView(R.id.rlBottomInfo).setVisibility(View.GONE);
        }
        if (!showHead) {
            findView(R.id.appbar).setVisibility(View.GONE);
        }
    }

    private void initTopViews() {
        pathTextView = (TextView) findView(R.id.tvCurPath);
        dropDownScroll = (ScrollView) findView(R.id.svDropDownList);
        dropDownList = (LinearLayout) findView(R.id.llDropDownList);
        backButton = (ImageView) findView(R.id.ivBackUpLevel);
    }

    private void initPath() {
        Intent intent = activity.getIntent();
        // setRootPath sets both rootPath and currentPath to "/". currentPath is then replaced by
        // the sdcard path, and by the extra if one is present.
        setRootPath("/");
        currentPath = FileNameUtils.getSdcardPath();
        Bundle extras = intent.getExtras();
        if(extras != null) {
            if(extras.containsKey("CUR_PATH")) {
                currentPath = intent.getStringExtra("CUR_PATH");
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Missing keys default to true, which shows both the bottom bar and the head.
        showBottomInfo = args.getBoolean("show_bottom_info", true);
        showHead = args.getBoolean("show_head", true);
    }

    private void initBottom() {
        // On a new fragment selectedSize is 0, so the label shows a size of zero and the send
        // button starts disabled.
        checkSizeText.setText(String.format(getString(R.string.file_explorer_curr_select_size), FileUtils.formatSize(0)));
        if (selectedSize > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
        fileAdapter = new FileItemAdapter(activity, fileList);
        fileListView.setAdapter(fileAdapter);
        refresh();
    }

    private void bindListeners() {
        pathTextView.setOnClickListener(viewClick);
        backButton.setOnClickListener(viewClick);
        sendButton.setOnClickListener(viewClick);
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileItemClick(parent, view, position, id);
                // After every tap the send button is enabled only while selectedSize is above
                // zero.
                if (selectedSize > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });
    }

    private void setRootPath(String path) {
        rootPath = path;
        currentPath = path;
    }

    private void onFileItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileInfo2 lFileInfo = getFileInfo(position);
        setDropDownVisible(false);
        // Positions outside fileList give null and the tap is ignored, apart from closing the
        // drop-down.
        if (lFileInfo != null) {
            // Any name containing ".rc" anywhere, folders included, is refused with a toast;
            // "a.rc.txt" is refused too.
            if(lFileInfo.name.contains(".rc")) {
                ToastUtils.showToast(getActivity(), R.string.file_explorer_upload_warning);
                return;
            }
            if(!lFileInfo.isDirectory) {
                // Files with no dot in their name cannot be selected.
                if(lFileInfo.name.contains(".")) {
                    boolean selected = lFileInfo.selected;

                    // Deselecting skips every limit below.
                    if (selected) {
                        selectedSize -= lFileInfo.size;
                        selectedFiles.remove(lFileInfo);
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(selectedFiles);
                        }
                    } else {
                        // A new pick is refused when ten files are already selected, so at most
                        // ten can be chosen.
                        if (selectedFiles.size() > 9) {
                            ToastUtils.showToast(getActivity(), R.string.file_explorer_upload_max);
                            return;
                        }
                        if (lFileInfo.size == 0) {
                            ToastUtils.showToast(getActivity(), R.string.file_explorer_file_zero);
                            return;
                        }
                        // Files larger than 209715200 are refused; a size of exactly that value is
                        // accepted.
                        if (lFileInfo.size > 209715200L) {
                            ToastUtils.showToast(getActivity(), R.string.file_explorer_file_max);
                            return;
                        }

                        selectedSize += lFileInfo.size;
                        selectedFiles.add(lFileInfo);
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(selectedFiles);
                        }
                    }
                    checkSizeText.setText(String.format(getString(R.string.file_explorer_curr_select_size), FileUtils.formatSize(selectedSize)));
                    // The flag is flipped only after the list and total are updated;
                    // notifyDataSetChanged then redraws the marks.
                    lFileInfo.selected = !selected;
                    fileAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getActivity(), R.string.file_explorer_file_without_ext);
                    return;
                }
            } else {
                // Entering a folder relies on getScrollPosition, inside loadFiles, to record where
                // this one was scrolled.
                currentPath = joinPath(currentPath, lFileInfo.name);
                refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        // References are dropped here, and the lists are cleared first and then nulled.
        sortHelper = null;

        activity = null;
        if(fileList != null) {
            fileList.clear();
            fileList = null;
        }
        if(pathStack != null) {
            pathStack.clear();
            pathStack = null;
        }
        if(selectedFiles != null) {
            selectedFiles.clear();
            selectedFiles = null;
        }
        selectionListener = null;

        fileAdapter = null;

        currentPath = null;
        rootPath = null;
        lastPath = null;

        super.onDestroy();
    }

    private void refresh() {
        updateHeader();
        loadFiles();
    }

    private void updateHeader() {
        // At the root the back-up button is hidden but keeps its space (INVISIBLE), and the path
        // has no drop-down arrow.
        backButton.setVisibility(rootPath.equals(currentPath) ? View.INVISIBLE : View.VISIBLE);
        pathTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rootPath.equals(currentPath) ? 0 : R.drawable.file_explorer_path_arrow_down, 0);
        pathTextView.setText(currentPath);
    }

    private String joinPath(String path, String name) {
        // Avoids a double slash at the root: "/" with "sdcard" gives "/sdcard", and "/sdcard" with
        // "DCIM" gives "/sdcard/DCIM".
        return path.equals("/")? path + name : path + File.separator + name;
    }

    private View.OnClickListener dropDownClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is an ancestor path set in buildDropDown. The first entry's tag is empty,
            // and an empty tag is taken to mean rootPath.
            String path = (String)v.getTag();
            setDropDownVisible(false);
            if (path != null) {
                if (path.isEmpty()) {
                    currentPath = rootPath;
                } else {
                    currentPath = path;
                }
                refresh();
            }
        }
    };
    private View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Separate checks, since each view has only one of these ids.
            if (v.getId() == R.id.tvCurPath) {
                buildDropDown();
            }
            if (id == R.id.ivBackUpLevel) {
                goUpDirectory();
            }
            if (id == R.id.btnSendFiles) {
                // An empty selection does nothing here, and the button is disabled in that state
                // anyway.
                if (selectedFiles.size() > 0) {
                    ArrayList<String> checkPaths = new ArrayList<String>();
                    for (FileInfo2 info : selectedFiles) {
                        checkPaths.add(info.path);
                    }
                    Intent data = new Intent();
                    data.putStringArrayListExtra("paths", checkPaths);
                    // The result goes to whoever started the host activity. For
                    // FileExplorerActivity opened by FMLocalFileActivity, this is the request 2 OK
                    // result it forwards.
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }

        }

    };
    /**
     * Returns true when the back press was used, either to close the drop-down or to move up a
     * folder. It returns false only at the root with the drop-down closed.
     */
    private boolean dismissDropDownOrGoUp() {
        if (dropDownScroll.getVisibility() == View.VISIBLE) {
            dropDownScroll.setVisibility(View.GONE);
        } else {
            if (!goUpDirectory()) {
                return false;
            }
        }
        return true;
    }

    public boolean handleBackPressed() {
        return dismissDropDownOrGoUp();
    }

    static private class PathScrollState {
        String path;
        int scrollPos;

        PathScrollState(String path, int scrollPos) {
            this.path = path;
            this.scrollPos = scrollPos;
        }
    }

    /**
     * Returns the row to scroll to for path. Going down from "/sdcard" to "/sdcard/DCIM" pushes
     * ("/sdcard", its first visible row) and returns 0. Coming back to "/sdcard" finds that entry,
     * returns its row and pops it.
     */
    private int getScrollPosition(String path) {
        int pos = 0;
        if (lastPath != null) {
            // A path that starts with lastPath counts as going down, or as reloading the same
            // folder; the test is a string prefix check.
            if (path.startsWith(lastPath)) {
                int firstVisiblePosition = fileListView.getFirstVisiblePosition();

                // A new folder is pushed with its row. If the top entry already is lastPath, as on
                // reloading the same folder, its row is updated and returned so the list stays in
                // place.
                if (pathStack.size() == 0 || !lastPath.equals(pathStack.get(pathStack.size() - 1).path)) {
                    pathStack.add(new PathScrollState(lastPath, firstVisiblePosition));
                } else {
                    pathStack.get(pathStack.size() - 1).scrollPos = firstVisiblePosition;
                    pos = firstVisiblePosition;
                }
            } else {
                int i;

                // Going up or sideways: i ends at the first stack entry that is not a prefix of
                // path, so entry i - 1 is the deepest matching ancestor.
                for (i = 0; i < pathStack.size(); i++) {
                    if (!path.startsWith(pathStack.get(i).path)) {
                        break;
                    }
                }
                if (i > 0) {
                    pos = pathStack.get(i - 1).scrollPos;
                }
                // Removes entries from the top down to index i - 1. When i is 0 the whole stack is
                // cleared and pos stays 0.
                for (int j = pathStack.size() - 1; j >= i - 1; j--) {
                    if(j >= 0) {
                        pathStack.remove(j);
                    } else {
                        break;
                    }
                }
            }
        }
        // Updated even on the first call, when lastPath was null and nothing was pushed.
        lastPath = path;
        return pos;
    }

    private boolean loadFiles() {
        // The list stays hidden until the posted runnable sets its row. On either early return it
        // remains hidden, and fileList keeps its old entries.
        fileListView.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(currentPath)) {
            return false;
        }

        File file = new File(currentPath);
        if(!file.exists() || !file.isDirectory()) {
            return false;
        }

        // Must run before fileList is cleared, because it reads the first visible row of the
        // folder being left.
        final int pos = getScrollPosition(currentPath);

        // The same list object is shared with fileAdapter, so clearing and refilling it changes
        // what the adapter shows; sortFiles then notifies it.
        ArrayList<FileInfo2> fileList = this.fileList;
        fileList.clear();

        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            listFiles = new File[0];  // directory could not be listed
        }

        for (File child : listFiles) {
            String absolutePath = child.getAbsolutePath();
            // Children for which FileUtils.isNotSecureDir returns false are left out of the list.
            if(!FileUtils.isNotSecureDir(absolutePath)) {
                continue;
            }

            FileInfo2 lFileInfo = FileUtils.getFileInfo(child);
            if (lFileInfo != null) {
                // Re-marks files chosen earlier, so marks survive leaving and re-entering a
                // folder; the match uses FileInfo2's equals.
                if (selectedFiles.contains(lFileInfo)) {
                    lFileInfo.selected = true;
                }
                fileList.add(lFileInfo);
            }
        }

        //Sort files
        sortFiles(sortHelper);

        boolean empty = fileList.size() == 0;
        setEmptyViewVisible(empty);

        // Posted to the list's queue, so the row is set after this method returns and the new data
        // has been handed to the list.
        fileListView.post(new Runnable() {
            @Override
            public void run() {
                fileListView.setSelection(pos);
                fileListView.setVisibility(View.VISIBLE);
            }
        });

        return true;
    }

    /**
     * Toggles the drop-down of ancestor folders. For "/sdcard/DCIM" it adds "/" with an empty tag
     * and the root icon, then "sdcard" with tag "/sdcard" indented 20 pixels. The next slash
     * search returns -1, so the current folder itself is not listed. At "/" nothing is added and
     * the drop-down stays closed.
     */
    protected void buildDropDown() {
        boolean visible = dropDownScroll.getVisibility() == View.VISIBLE;
        if (!visible) {
            dropDownList.removeAllViews();
            int pos = 0;
            if(currentPath==null){
                // initPath also resets rootPath to "/" before reading the start folder.
                initPath();
            }
            String displayPath = currentPath;
            boolean root = true;
            int left = 0;
            while (pos != -1 && !displayPath.equals("/")) {
                int end = displayPath.indexOf("/", pos);
                if (end != -1) {
                    View listItem = LayoutInflater.from(activity).inflate(
                            R.layout.file_explorer_dropdown_item, null);
                    View llDropDownItem = listItem.findViewById(R.id.llDropDownItem);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        llDropDownItem.setPaddingRelative(left, 0, 0, 0);
                    }
                    else {
                        llDropDownItem.setPadding(left, 0, 0, 0);
                    }
                    // Each deeper level is indented 20 pixels more than the one before.
                    left += 20;
                    ImageView ivItemIcon = (ImageView) listItem.findViewById(R.id.ivItemIcon);
                    ivItemIcon.setImageResource(root?
                            R.drawable.file_explorer_dropdown_icon_root:
                            R.drawable.file_explorer_dropdown_icon_folder);
                    root = false;
                    TextView tvPathName = (TextView) listItem.findViewById(R.id.tvPathName);
                    String substring = displayPath.substring(pos, end);
                    if (substring.isEmpty()) {
                        substring = "/";
                    }
                    tvPathName.setText(substring);
                    tvPathName.setTextColor(getResources().getColor(
                            R.color.file_explorer_cur_path_list_text_color));
                    listItem.setOnClickListener(dropDownClick);
                    listItem.setTag(displayPath.substring(0, end));
                    pos = end + 1;
                    dropDownList.addView(listItem);
                } else {
                    break;
                }
            }
            if (dropDownList.getChildCount() > 0) {
                setDropDownVisible(true);
            }
        } else {
            setDropDownVisible(false);
        }
    }

    private boolean goUpDirectory() {
        setDropDownVisible(false);
        // At the root nothing changes and false is returned, which lets the host handle back
        // normally.
        if(rootPath.equals(currentPath)) {
            return false;
        }
        // For example, "/sdcard" gives "/", which equals rootPath, so the header then hides the
        // back-up button.
        currentPath = new File(currentPath).getParent();
        refresh();
        return true;
    }

    private void setDropDownVisible(boolean visible) {
        dropDownScroll.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The arrow follows the drop-down's actual visibility: up when it is open, down when it is
        // closed.
        pathTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                0,
                dropDownScroll.getVisibility() == View.VISIBLE?
                        R.drawable.file_explorer_path_arrow_up : R.drawable.file_explorer_path_arrow_down, 0);
    }

    private void setEmptyViewVisible(boolean visible) {
        View emptyView = rootView.findViewById(R.id.empty_view);
        if(emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    private void notifyAdapterChanged() {
        fileAdapter.notifyDataSetChanged();
    }

    private FileInfo2 getFileInfo(int pos) {
        FileInfo2 fileInfo = null;
        if (pos >= 0 && pos <= fileList.size() - 1) {
            fileInfo = fileList.get(pos);
        }
        return fileInfo;
    }

    private void sortFiles(FileSortHelper sort) {
        // Order comes from FileSortHelper's comparator; notifying the adapter redraws the sorted
        // list.
        Collections.sort(fileList, sort.getComparator());
        notifyAdapterChanged();
    }
}
