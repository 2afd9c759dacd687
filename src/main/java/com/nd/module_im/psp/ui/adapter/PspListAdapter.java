/*
 * Lists public accounts with alphabetical section headers and a text filter. setAccounts stores
 * the list and rebuilds an AlphabetSectionIndexer from one display key per account, the full name
 * sequence or, when that is empty, the account id. sortAccounts sorts the given list in place by
 * the same keys, then calls setAccounts and notifies the list. getView reuses row holders and
 * bindView fills name, cancelled styling, auth badge and avatar, and matchesFilter checks the
 * display key against the typed text.
 */
package com.nd.module_im.psp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.AlphabetSectionIndexer;
import com.nd.module_im.common.widget.pinnedListView.FilterableSectionAdapter;
import com.nd.module_im.group.util.GeneralListComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * ClassName: PspListAdapter <br/>
 */
public class PspListAdapter extends FilterableSectionAdapter<OfficialAccountDetail> {
	/**
	 * The caller's list is kept by reference, so sortAccounts reorders the caller's own list in
	 * place.
	 */
	protected List<OfficialAccountDetail> accounts;
    private Context context;

    public PspListAdapter(Context context){
        this.context = context;
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
		// Each section is cast to AlphabetSection, matching the indexer installed by setAccounts.
		return ((AlphabetSectionIndexer.AlphabetSection) getSections()[sectionIndex]).getName();
    }

    /**
     * One key per account in list order keeps the indexer's positions aligned with item positions;
     * a null list yields an empty array.
     */
    private String[] toNameArray(List<OfficialAccountDetail> contacts) {

        ArrayList<String> contactNames = new ArrayList<>();

        if (contacts != null) {
            for (OfficialAccountDetail contactEntity : contacts) {
                contactNames.add(getDisplayName(contactEntity));
            }
        }

        return contactNames.toArray(new String[contactNames.size()]);
    }

	/**
	 * The indexer is rebuilt from the current list each time, so this must be called again
	 * whenever the list content changes.
	 */
	public void setAccounts(List<OfficialAccountDetail> contacts) {
		this.accounts = contacts;
        String[] generatedContactNames = toNameArray(contacts);
		setSectionIndexer(new AlphabetSectionIndexer(generatedContactNames, true));
	}

	/**
	 * Example: an account with an empty name sequence and id 1024 gets the key "1024"; with a
	 * non-empty sequence the sequence is used unchanged.
	 */
	private String getDisplayName(OfficialAccountDetail contactEntity) {
		String pinyin;
		pinyin = contactEntity.getNameFullSequencer();
		if (TextUtils.isEmpty(pinyin)) {
			pinyin = String.valueOf(contactEntity.getPsp_id());
		}
		return pinyin;
	}

	/**
	 * Sorting uses GeneralListComparator on the display keys, so order and section grouping come
	 * from the same strings; the raw Comparator casts each element to OfficialAccountDetail.
	 */
	public void sortAccounts(List<OfficialAccountDetail> friendsList) {
		this.accounts = friendsList;
		final GeneralListComparator comparator = new GeneralListComparator();
		Collections.sort(this.accounts,
				new Comparator() {
					@Override
					public int compare(Object lhs, Object rhs) {
						return compareAccounts((OfficialAccountDetail) lhs,
								(OfficialAccountDetail) rhs);
					}

					public int compareAccounts(OfficialAccountDetail lhs, OfficialAccountDetail rhs) {
						return (comparator.compare(getDisplayName(lhs),
								getDisplayName(rhs)));
					}
				});
		setAccounts(accounts);
		notifyDataSetChanged();
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PspItemHolder holder;

        // A new row is inflated and its views cached in the tag only when there is no recycled
        // view; recycled rows reuse the cached holder.
        if (convertView == null) {
            holder = new PspItemHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.im_psp_psplist_psp_item, parent, false);
            holder.faceView = (ImageView) convertView.findViewById(R.id.user_item_img_face);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_item_tx_name);
            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            holder.authView = (ImageView) convertView.findViewById(R.id.psp_auth_public);
            holder.descView = (TextView)convertView.findViewById(R.id.user_item_tx_description);
            convertView.setTag(holder);
        } else {
            holder = (PspItemHolder) convertView.getTag();
        }

		final OfficialAccountDetail contact = getItem(position);
        bindView(contact, holder, position);

        return convertView;
    }

    public void bindView(final OfficialAccountDetail pspinfo, PspItemHolder vh, int position) {

		if(TextUtils.isEmpty(pspinfo.getPsp_name())){
			vh.nameView.setText(pspinfo.getPsp_id() + "");
		}else {
			// An account with status CANCELLED gets a grey name and a visible description line,
			// others a black name with the description hidden.
			if ("CANCELLED".equals(pspinfo.getStatus())) {
				vh.nameView.setTextColor(0xffbababa);
				vh.descView.setVisibility(View.VISIBLE);
			} else {
				vh.nameView.setTextColor(Color.BLACK);
				vh.descView.setVisibility(View.GONE);
			}
			vh.nameView.setText(pspinfo.getPsp_name());
		}
		vh.nameView.setVisibility(View.VISIBLE);
		int isAuth = pspinfo.getIs_auth();
		// The auth badge shows only when is_auth equals 1; any other value hides it.
		if (isAuth == 1){
			vh.authView.setVisibility(View.VISIBLE);
		}else{
			vh.authView.setVisibility(View.GONE);
		}

		//头像显示,点击事件
		AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, pspinfo.getUri() + "", vh.faceView, true);
		// The listener captures this row's pspinfo, so a tap on the avatar opens the account bound
		// at bind time.
		vh.faceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AvatarManger.instance.clickAvatar(MessageEntity.PUBLIC_NUMBER, pspinfo.getUri() + "", v.getContext());
			}
		});

        configureHeader(vh.headerView, null, position);
    }

	@Override
	public boolean matchesFilter(OfficialAccountDetail item, CharSequence constraint) {
		// An empty or null constraint matches every item. Example: key "gongzhonghao" and
		// constraint "Hao" are both lowercased, "hao" is contained, so the item matches.
		boolean matchesFilter = true;

		if (!TextUtils.isEmpty(constraint)) {
			String displayName = getDisplayName(item);

			matchesFilter = !TextUtils.isEmpty(displayName)
					&& displayName.toLowerCase(Locale.getDefault()).contains(
					constraint.toString().toLowerCase(Locale.getDefault()));
		}

		return matchesFilter;
	}

	@Override
	public List<OfficialAccountDetail> getOriginalItems() {
		// The base class filters from this list, which is whatever setAccounts or sortAccounts
		// last stored.
		return this.accounts;
	}

    /**
     * Caches the row's views so getView avoids repeated findViewById calls.
     */
    private static class PspItemHolder {
        public ImageView faceView;
        public ImageView authView; //public number auth.
        TextView nameView;
        TextView headerView;
        TextView descView;
    }

}
