/*
 * Shows search results grouped into sections while the user types, driven by a keyword stream from
 * the host activity. Keywords are sampled every 500 ms, and switchMap drops the running search
 * whenever a newer keyword arrives. Each non-empty keyword is searched on the io scheduler across
 * five search types in a fixed order. Each non-empty section is then appended to the adapter on
 * the main thread. The adapter shows up to three rows per section plus a "more" button, which
 * opens the search screen for that type with the last non-empty keyword. The host must implement
 * SearchFragmentListener, and the subscription lives from onViewCreated until onDestroyView.
 */
package com.nd.module_im.search_v2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.activity.SearchActivity;
import com.nd.module_im.search_v2.c.SearchProvider;
import com.nd.module_im.search_v2.pojo.AgentResult;
import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.pojo.PspResult;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.searcher.PersonSearcher;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.module_im.search_v2.type.PersonType;
import com.nd.module_im.search_v2.type.RecentType;
import com.nd.module_im.search_v2.type.SearchTypes;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchTypesFragment extends Fragment {
    private FrameLayout rootLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SearchSectionAdapter adapter;
    private TextView emptyView;
    /**
     * Last non-empty keyword that was searched; an empty keyword leaves it unchanged, so the
     * "more" button still opens the previous search.
     */
    private String keyWord;

    /**
     * The host activity, set in onAttach; supplies the keyword stream and is told when a drag
     * hides the keyboard.
     */
    private SearchFragmentListener listener;

    /**
     * Kept so onDestroyView can stop the pipeline, and replaced when the error handler restarts
     * the search.
     */
    private Subscription searchSubscription;

    // Hides the soft keyboard once the list is dragged far enough
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Y position of the last ACTION_DOWN; each move is measured from here, not from the
        // previous move.
        public float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentDeltaY = event.getY();
                    float deltaY = Math.abs(currentDeltaY - downY);
                    // The 50-pixel threshold keeps taps and small jitters from closing the
                    // keyboard; e.g. down at 100 and move to 160 gives 60, which hides it.
                    if (deltaY > 50) {
                        FragmentActivity activity = getActivity();
                        View currentFocus = activity.getCurrentFocus();
                        // With no focused view there is no window token to hide the keyboard from,
                        // so the listener is not notified either.
                        if (currentFocus != null) {
                            InputMethodManager inputManager = ((InputMethodManager) activity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE));
                            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                            listener.onListScrolled();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
            // normally.
            return false;
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // SearchFragmentListener; every later call on listener relies on this cast.
        listener = (SearchFragmentListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the inflater's context in the module theme so the layout's theme attributes
        // resolve even when the host uses another theme.
        Context context = new ContextThemeWrapper(inflater.getContext(), R.style.im_chat_IMModuleTheme);
        inflater = LayoutInflater.from(context);
        rootLayout = (FrameLayout) inflater.inflate(R.layout.im_chat_search_suggestion_v2, container, false);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        recyclerView = ((RecyclerView) view.findViewById(R.id.rvSearchResult));
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The whole fragment stays hidden until the first non-empty keyword makes the root layout
        // visible inside the pipeline.
        view.setVisibility(View.GONE);
        adapter = new SearchSectionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(touchListener);
        // Started last because the pipeline's callbacks touch the adapter, progress bar and empty
        // view, which must already be assigned.
        startSearch();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops callbacks from touching views that belong to the destroyed view
        // hierarchy.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        super.onDestroyView();
    }

    private void startSearch() {
        // sample emits only the newest keyword in each 500 ms window; typing "a", "ab", "abc"
        // within one window searches "abc" only.
        searchSubscription = listener.keywordStream()
                .sample(500, TimeUnit.MILLISECONDS)
                .switchMap(new Func1<String, Observable<SearchSectionResult>>() {
                    @Override
                    public Observable<SearchSectionResult> call(String keyword) {
                        return Observable.just(keyword)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String keyWord) {
                                        // Runs on the main thread before any search so old
                                        // sections, the empty message and the spinner are reset
                                        // for each keyword.
                                        adapter.clearSections();
                                        emptyView.setVisibility(View.GONE);
                                        // An empty keyword clears the list and hides the spinner
                                        // but leaves the root visible if it already was.
                                        if (TextUtils.isEmpty(keyWord)) {
                                            progressBar.setVisibility(View.GONE);
                                        } else {
                                            rootLayout.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.VISIBLE);
                                            SearchTypesFragment.this.keyWord = keyWord;
                                        }
                                    }
                                })
                                .filter(new Func1<String, Boolean>() {
                                    @Override
                                    public Boolean call(String s) {
                                        return !TextUtils.isEmpty(s);
                                    }
                                })
                                .observeOn(Schedulers.io())
                                .flatMap(new Func1<String, Observable<SearchSectionResult>>() {
                                    @Override
                                    public Observable<SearchSectionResult> call(String searchText) {
                                        return searchSections(searchText)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .switchIfEmpty(Observable.<SearchSectionResult>create(new Observable.OnSubscribe<SearchSectionResult>() {
                                                    @Override
                                                    public void call(Subscriber<? super SearchSectionResult> subscriber) {
                                                        emptyView.setVisibility(View.VISIBLE);
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                }));
                                    }
                                });
                    }
                })
                .subscribe(new Action1<SearchSectionResult>() {
                    @Override
                    public void call(SearchSectionResult section) {
                        // The spinner is hidden as soon as the first section arrives; later
                        // sections of the same keyword are appended below it.
                        progressBar.setVisibility(View.GONE);
                        adapter.addSection(section);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends this subscription, so the handler logs it, hides the
                        // spinner and subscribes again to keep listening for keywords.
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        progressBar.setVisibility(View.GONE);
                        startSearch();
                    }
                });
    }

    public static SearchTypesFragment newInstance() {
        return new SearchTypesFragment();
    }

    /**
     * Each item is one section; rows are handled by this adapter's onClick, and the "more" button
     * by itemClickListener.
     */
    private class SearchSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the section's search type, set on the button in bindSection.
                ISearchType type = (ISearchType) v.getTag();
                SearchActivity.start(getActivity(), type, keyWord);
            }
        };

        private List<SearchSectionResult> sections = new ArrayList<>();

        private void addSection(SearchSectionResult object) {
            // Sections with no results are skipped; the new section always goes to the end, so its
            // index is size minus one.
            if (!object.results.isEmpty()) {
                sections.add(object);
                notifyItemInserted(sections.size() - 1);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = ThemeContextHelper.createThemedInflater(parent.getContext(), R.style.im_chat_IMModuleTheme);
            View convertView = inflater.inflate(R.layout.im_chat_search_overview, parent, false);
            SectionViewHolder countableHolder = new SectionViewHolder(convertView);
            countableHolder.item1.setOnClickListener(this);
            countableHolder.item2.setOnClickListener(this);
            countableHolder.item3.setOnClickListener(this);
            // The "more" button opens a full search for the section type, while the three rows
            // dispatch to the type's own click handling.
            countableHolder.moreButton.setOnClickListener(itemClickListener);
            return countableHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object object = sections.get(position);

            // Sections are never added as null, so this only guards the cast below.
            if (object != null) {
                bindSection((SectionViewHolder) holder, (SearchSectionResult) object);
            }
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        public void clearSections() {
            sections.clear();
            notifyDataSetChanged();
        }

        private void bindSection(SectionViewHolder holder, SearchSectionResult result) {
            holder.sectionName.setText(result.searchType.getSectionName());

            boolean canSearchMoreInSectionSearch = result.searchType.canSearchMoreInSectionSearch();
            List<SearchResult> resultList = result.results;

            int size = resultList.size();
            // The button appears only when the type allows more and there are over three results;
            // e.g. 4 results show three rows and the button, while exactly 3 show none.
            holder.moreButton.setVisibility(canSearchMoreInSectionSearch && size > 3 ? View.VISIBLE : View.GONE);
            // Tagged on every bind because holders are recycled across sections of different
            // types.
            holder.moreButton.setTag(result.searchType);

            // Each result writes its own title, subtitle and avatar into the row's views; the row
            // and its image carry the result as default tag and the type under a separate key for
            // onClick.
            if (size >= 1) {
                SearchResult o = resultList.get(0);
                o.setMainTitle(holder.item1.getTvTitle());
                o.setSubTitle(holder.item1.getTvSubTitle());
                o.setAvatar(holder.item1.getIvImage());

                holder.item1.getIvImage().setTag(o);
                holder.item1.setTag(o);
                holder.item1.setTag(R.id.chat_search_type_tag_key, result.searchType);
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                // Zero results hides the whole section item; added sections always have at least
                // one result, so this only guards.
                holder.itemView.setVisibility(View.GONE);
            }

            if (size >= 2) {
                // A row's bottom divider is shown only when a following row is visible; e.g. 2
                // results give item1 a divider, item2 none, and item3 hidden.
                holder.item1.setBottomLineVisible(true);
                SearchResult o = resultList.get(1);
                o.setMainTitle(holder.item2.getTvTitle());
                o.setSubTitle(holder.item2.getTvSubTitle());
                o.setAvatar(holder.item2.getIvImage());

                holder.item2.getIvImage().setTag(o);
                holder.item2.setTag(o);
                holder.item2.setTag(R.id.chat_search_type_tag_key, result.searchType);
                holder.item2.setVisibility(View.VISIBLE);
            } else {
                holder.item1.setBottomLineVisible(false);
                holder.item2.setVisibility(View.GONE);
            }

            if (size >= 3) {
                holder.item2.setBottomLineVisible(true);
                SearchResult o = resultList.get(2);
                o.setMainTitle(holder.item3.getTvTitle());
                o.setSubTitle(holder.item3.getTvSubTitle());
                o.setAvatar(holder.item3.getIvImage());

                holder.item3.getIvImage().setTag(o);
                holder.item3.setTag(o);
                holder.item3.setTag(R.id.chat_search_type_tag_key, result.searchType);
                holder.item3.setVisibility(View.VISIBLE);
            } else {
                holder.item2.setBottomLineVisible(false);
                holder.item3.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Both tags were set in bindSection; the type handles the click with the row view and
            // its result, and null as the third argument.
            SearchResult o = (SearchResult) v.getTag();
            ISearchType type = (ISearchType) v.getTag(R.id.chat_search_type_tag_key);
            type.onClick(v, o, null);
        }
    }

    private Observable<SearchSectionResult> searchSections(final String keyWord) {

        // A new set of search types is built for every keyword; the recent type reuses the person
        // searcher with the person click handler.
        ISearchType<PersonResult> recentType
                = new RecentType<>(new PersonSearcher(), SearchTypes.PersonResultClick.class);

        ISearchType<PersonResult> contactType = SearchTypes.createPersonType();
        ISearchType<GroupResult> groupSearchType = SearchTypes.createGroupType();
        ISearchType<AgentResult> agentSearchType = SearchTypes.createAgentType();
        ISearchType<PspResult> pspSearchTyp = SearchTypes.createPspType();

        // Types are searched in this order; the dedupe step below needs the recent section to
        // arrive before the contact section.
        return Observable.just(recentType, contactType, groupSearchType, agentSearchType, pspSearchTyp)
                .flatMap(new Func1<ISearchType, Observable<SearchSectionResult>>() {
                    @Override
                    public Observable<SearchSectionResult> call(final ISearchType searchType) {
                        // Runs synchronously on subscription, so each type's section is emitted
                        // before the next type is searched on the same io thread.
                        return Observable.create(new Observable.OnSubscribe<SearchSectionResult>() {
                            @Override
                            @SuppressWarnings("unchecked")
                            public void call(Subscriber<? super SearchSectionResult> subscriber) {
                                ArrayList<SearchProvider<SearchResult>> providers = searchType.getSearchProvider();
                                List<SearchResult> result = new ArrayList<>();

                                // Recently contacted matches come first in the section, ahead of
                                // provider results.
                                List<SearchResult> searchRecentList =
                                        searchType.searchRecentList(getActivity(), keyWord, true);
                                if (searchRecentList != null && !searchRecentList.isEmpty()) {
                                    result.addAll(searchRecentList);
                                }

                                for (SearchProvider<SearchResult> sp : providers) {
                                    // A failing provider is logged and skipped so the other
                                    // providers can still fill the section.
                                    try {
                                        // Each provider is asked for at most the type's section
                                        // count, starting at offset 0, and results from all
                                        // providers are concatenated.
                                        List<SearchResult> search = sp.search(keyWord, 0, searchType.getSectionCount());
                                        result.addAll(search);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }

                                // An empty section emits nothing but still completes, so the outer
                                // stream can finish; when all five are empty, switchIfEmpty shows
                                // the empty message.
                                if (!result.isEmpty()) {
                                    SearchSectionResult searchSectionResult = new SearchSectionResult();
                                    searchSectionResult.results = result;
                                    searchSectionResult.searchType = searchType;
                                    subscriber.onNext(searchSectionResult);
                                }

                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .filter(new Func1<SearchSectionResult, Boolean>() {
                    @Override
                    public Boolean call(SearchSectionResult searchSectionResult) {
                        return searchSectionResult != null && !searchSectionResult.results.isEmpty();
                    }
                })
                .map(new Func1<SearchSectionResult, SearchSectionResult>() {
                    // Holds the recent section's results for this keyword only, since a new map
                    // function is created on each call of searchSections; it stays null if the
                    // recent section was empty.
                    private List<SearchResult> recentResults;

                    @Override
                    public SearchSectionResult call(SearchSectionResult result) {
                        // Contacts already listed in the recent section are not shown again
                        if (result.searchType instanceof RecentType) {
                            recentResults = result.results;
                        } else if (result.searchType instanceof PersonType && recentResults != null) {
                            // removeAll compares with equals, so a contact counts as already shown
                            // only if its SearchResult equals one in the recent list.
                            result.results.removeAll(recentResults);
                        }

                        // Removes duplicates inside the section while keeping first-seen order,
                        // e.g. [A, B, A] becomes [A, B], using equals and hashCode.
                        result.results = new ArrayList<>(new LinkedHashSet<>(result.results));

                        return result;
                    }
                });
    }

    /**
     * Each section layout has exactly three result rows and one "more" button, which is why
     * bindSection shows at most three results.
     */
    private class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView sectionName;
        public SearchItemView item1;
        public SearchItemView item2;
        public SearchItemView item3;
        public View moreButton;

        public SectionViewHolder(View itemView) {
            super(itemView);

            sectionName = (TextView) itemView.findViewById(R.id.tvSectionName);
            item1 = (SearchItemView) itemView.findViewById(R.id.vStubResult1);
            item2 = (SearchItemView) itemView.findViewById(R.id.vStubResult2);
            item3 = (SearchItemView) itemView.findViewById(R.id.vStubResult3);
            moreButton = itemView.findViewById(R.id.vSearchMore);
        }
    }

    /**
     * Pairs a search type with its results; the map step replaces results with a deduplicated
     * copy.
     */
    private static class SearchSectionResult {
        public ISearchType searchType;
        public List<SearchResult> results;
    }

    /**
     * Must be implemented by the host activity; keywordStream may emit empty strings, which clear
     * the list without searching.
     */
    public interface SearchFragmentListener {
        Observable<String> keywordStream();

        /**
         * Called after a drag of more than 50 pixels hid the keyboard while a view had focus.
         */
        void onListScrolled();
    }
}
