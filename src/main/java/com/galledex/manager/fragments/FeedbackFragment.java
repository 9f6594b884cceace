/*
 * Shows a paged list of order feedback grouped under day headers, newest day first. onViewCreated
 * sets the toolbar, starts the first request and builds the RecyclerView. The scroll listener
 * moves page_point forward and requests the next page once the last row is in view and no request
 * is pending. Each successful reply has its yes/no answers turned into text and its delivered time
 * cut to a day. It is then grouped by day and appended to mItems as header and item rows. The
 * headers list records which days already have a header, so a day spread over two pages gets one
 * header.
 */
package com.galledex.manager.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.joinersa.oooalertdialog.Animation;
import br.com.joinersa.oooalertdialog.OoOAlertDialog;

import butterknife.BindView;

import com.galledex.manager.R;
import com.galledex.manager.activities.LoginActivity;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.adapters.FeedbacksAdapter;
import com.galledex.manager.models.FeedbackHeader;
import com.galledex.manager.models.FeedbackItem;
import com.galledex.manager.models.FeedbackListItem;
import com.galledex.manager.models.OrderFeedback;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FeedbackFragment extends BaseFragment implements FeedbacksAdapter.onFeedbackClick {


    @BindView(R.id.feedbackRecyclerView)
    RecyclerView recyclerView;


    private FeedbacksAdapter feedbackAdapter;
    /**
     * Kept so the scroll listener can read child count, item count and first visible position.
     */
    private LinearLayoutManager llm;
    /**
     * True while a request is pending. Error, timeout or a non-empty page clear it. After an empty
     * page it stays true, so scrolling requests no further pages.
     */
    private boolean loading;
    /**
     * Offset sent to the server; grows by page_interval for each page requested, and goes back
     * when that request fails.
     */
    private int page_point = 0;
    /**
     * The first three are scratch values for the end-of-list check; page_interval is the step
     * added to or taken from page_point.
     */
    private int visibleItemCount = 0, totalItemCount = 0, pastVisiblesItems = 0, page_interval = 10;
    /**
     * Answer value shown as yes; every other value, including an empty string, is shown as no.
     */
    private static final String FEEDBACK_ANSWER_YES = "1";
    /**
     * Holds only the latest page; it is cleared on each reply before being regrouped.
     */
    private List<OrderFeedback> feedbackList = new ArrayList<>();
    /**
     * Rows shown by the adapter: FeedbackHeader and FeedbackItem entries from every page loaded so
     * far, appended in order and never cleared here.
     */
    private List<FeedbackListItem> mItems = new ArrayList<>();
    /**
     * dd-MM-yy strings that already have a header row in mItems.
     */
    private ArrayList<String> headers = new ArrayList<>();
    @Override
    protected int getViewLayout() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        ((MainActivity)(mActivity)).mToolbar.setTitle(getString(R.string.feedback));
        ((MainActivity)(mActivity)).mToolbar.setSubtitle(null);
        // The success callback calls notifyDataSetChanged on feedbackAdapter, so the reply must
        // arrive after initRecyclerView has run.
        loadFeedbacks();
        initRecyclerView();
    }
    /**
     * Keys compare in reverse Date order, so iteration yields the newest day first. Feedback with
     * an equal Date shares one list in input order. Example: items dated day 5, day 3, day 5 give
     * keys day 5 then day 3, with two items under day 5. A null date makes the comparator throw a
     * NullPointerException on put.
     */
    private TreeMap<Date, List<OrderFeedback>> groupDataIntoHashMap(List<OrderFeedback> feedbacks) {

        TreeMap<Date, List<OrderFeedback>> groupedHashMap = new TreeMap<>(new Comparator<Date>() {
            @Override
            public int compare(Date date1, Date date2) {
                return date2.compareTo(date1);
            }
        });
        for (OrderFeedback feedback : feedbacks) {
            Date date_time = feedback.getDelivered_date();
            if (groupedHashMap.containsKey(date_time)) {
                groupedHashMap.get(date_time).add(feedback);
            } else {
                List<OrderFeedback> list = new ArrayList<>();
                list.add(feedback);
                groupedHashMap.put(date_time, list);
            }
        }

        return groupedHashMap;
    }



    public void loadFeedbacks()
    {
        // Stops the scroll listener from requesting another page until this request settles.
        loading = true;
        NetworkDefaultImpl.getDefaultImpl(mActivity, true).getBranchFeedbacks(page_point + "", new ServerCallback<List<OrderFeedback>>() {
            @Override
            public void onSuccess(ServerResponse<List<OrderFeedback>> response) {
                // A reply after the user left the screen has nowhere to go.
                if (!isAdded()) return;
                List<OrderFeedback> orderFeedbacks = response.getData();
                // Only a non-empty page clears loading. An empty page leaves it set, which stops
                // further paging.
                if(orderFeedbacks.size() > 0)
                {
                    loading = false;
                }
                // Clearing here drops only the previous page's raw list. Rows built from earlier
                // pages stay in mItems.
                feedbackList.clear();

                for (OrderFeedback orderFeedback : orderFeedbacks) {
                    // String.replace removes every question mark in the text, not only a trailing
                    // one.
                    if (orderFeedback.getFeedback_first_question().contains("?"))
                    {
                        orderFeedback.setFeedback_first_question(orderFeedback.getFeedback_first_question().replace("?",""));                        }
                    if (orderFeedback.getFeedback_second_question().contains("?"))
                    {
                        orderFeedback.setFeedback_second_question(orderFeedback.getFeedback_second_question().replace("?",""));
                    }
                    if (orderFeedback.getFeedback_third_question().contains("?"))
                    {
                        orderFeedback.setFeedback_third_question(orderFeedback.getFeedback_third_question().replace("?",""));

                    }
                    // The runner-pro value has its question marks removed before it is compared
                    // with the yes value below.
                    if (orderFeedback.getClient_is_runner_pro().contains("?"))
                    {
                        orderFeedback.setClient_is_runner_pro(orderFeedback.getClient_is_runner_pro().replace("?",""));

                    }
                    // Each answer is overwritten with the localized yes or no string, so the raw
                    // value is gone after this loop.
                    if(orderFeedback.getFeedback_first_answer().equals(FEEDBACK_ANSWER_YES))
                    {
                        orderFeedback.setFeedback_first_answer(getString(R.string.yes));
                    }else
                    {
                        orderFeedback.setFeedback_first_answer(getString(R.string.no));
                    }

                    if(orderFeedback.getFeedback_second_answer().equals(FEEDBACK_ANSWER_YES))
                    {
                        orderFeedback.setFeedback_second_answer(getString(R.string.yes));
                    }else
                    {
                        orderFeedback.setFeedback_second_answer(getString(R.string.no));
                    }

                    if(orderFeedback.getFeedback_third_answer().equals(FEEDBACK_ANSWER_YES))
                    {
                        orderFeedback.setFeedback_third_answer(getString(R.string.yes));
                    }else
                    {
                        orderFeedback.setFeedback_third_answer(getString(R.string.no));
                    }   if(orderFeedback.getClient_is_runner_pro().equals(FEEDBACK_ANSWER_YES))
                    {
                        orderFeedback.setClient_is_runner_pro(getString(R.string.yes));
                    }else
                    {
                        orderFeedback.setClient_is_runner_pro(getString(R.string.no));
                    }
                    // The rest section is shown only when the stored type is 1. With the default 2
                    // or any other value, the item's own rest_visibility is left as it was.
                    if(Prefs.with(mActivity).getInt("type", 2) == 1) {
                        //set rest visibility
                        orderFeedback.setRest_visibility(View.VISIBLE);
                    }
                    // Cutting the time to its day makes all feedback from one day equal as keys in
                    // the grouping below.
                    orderFeedback.setDelivered_date(parseStringToDate(orderFeedback.getDelivered_time()));
                    feedbackList.add(orderFeedback);
                }
                TreeMap<Date, List<OrderFeedback>> newMap = groupDataIntoHashMap(feedbackList);
                // Same pattern that parseStringToDate uses, so the header text matches the day the
                // key was built from.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
                for (Date date : newMap.keySet()) {
                    FeedbackHeader header = new FeedbackHeader();
                    String strDate = sdf.format(date);
                    if(!headers.contains(strDate)) {     //check if headers already have this date , unlike treemap implementation we dont want 2 different places having same date
                        header.setDate(strDate);
                        mItems.add(header);
                        headers.add(strDate);
                    }
                    // Items are appended even when the header was skipped. A day continued from
                    // the previous page therefore adds its items right after that page's rows,
                    // under the existing header.
                    for (OrderFeedback fb : newMap.get(date)) {
                        FeedbackItem item = new FeedbackItem();
                        item.setOrderFeedback(fb);
                        mItems.add(item);
                    }
                }
                feedbackAdapter.notifyDataSetChanged();
            }
            @Override
            public void onTimeout(String timeoutMsg) {
                loading = false;
                // Same rollback as for errors, floored at 0, so the next scroll asks for the same
                // offset again.
                page_point = Math.max(0, page_point - page_interval);
            }

            @Override
            public void onErr(ServerResponse<List<OrderFeedback>> err) {
                loading = false;
                // A failed next page is asked for again on the next scroll.
                page_point = Math.max(0, page_point - page_interval);
                // Only this exact message logs the user out: all preferences are cleared, this
                // activity finishes and the login screen starts.
                if (err.getMsg().equals("you are not logged in")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    Prefs.with(getContext()).edit().clear().apply();
                    mActivity.finish();
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Keys are the first ten characters of getDelivered_time, which in the yyyy-MM-dd HH:mm:ss
     * form parsed elsewhere is the date part. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    private Map<String, List<OrderFeedback>>  toMap(List<OrderFeedback> list) {
        // this sorts the Map by alphabetical order of the date keys
        Map<String, List<OrderFeedback>> multiMap = new TreeMap<>();
        for (OrderFeedback value : list) {
            String key = value.getDelivered_time().substring(0,10);
            List<OrderFeedback> group = multiMap.get(key);

            if (group == null) {
                group = new ArrayList<>();
                multiMap.put(key, group);
            }
            group.add(value);
        }
        return multiMap;
    }

    private void initRecyclerView()
    {

        feedbackAdapter = new FeedbacksAdapter(mItems,mActivity);
        llm = new LinearLayoutManager(mActivity);
        recyclerView.setAdapter(feedbackAdapter);
        // Row clicks reach onFeedbackClicked through this listener.
        feedbackAdapter.setOnClick(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // dy >= 0 skips upward scrolls. RecyclerView also calls this with dy 0 after a
                // layout pass, so a page too short to fill the screen can still trigger the next
                // request.
                if(!loading && dy >= 0 )
                {
                    //check for scroll down
                    visibleItemCount = llm.getChildCount();
                    totalItemCount = llm.getItemCount();
                    pastVisiblesItems = llm.findFirstVisibleItemPosition();

                    // Example: 10 rows, first visible position 4 and 6 rows on screen give 4 + 6 =
                    // 10 >= 10, so the next offset is requested.
                    if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        //End of list
                        page_point += page_interval;
                        loadFeedbacks();
                    }
                }

            }
        });
    }
    /**
     * Parses yyyy-MM-dd HH:mm:ss, formats the result as dd-MM-yy and parses that back. This drops
     * the time, leaving midnight of that day in the default time zone. On a parse failure the
     * trace is printed and null is returned.
     */
    public Date parseStringToDate(String inputDate){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat requiredFormat = new SimpleDateFormat("dd-MM-yy");
        Date formattedDate = null;
        try
        {
           formattedDate = requiredFormat.parse(requiredFormat.format(inputFormat.parse(inputDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Clears items other code has added before this fragment's own menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.empy_menu, menu);
    }

    @Override
    public void onFeedbackClicked(int adapterPosition) {
        // The cast expects the clicked position to hold a FeedbackItem rather than a
        // FeedbackHeader.
        OrderFeedback item = ((FeedbackItem) mItems.get(adapterPosition)).getOrderFeedback();
        new OoOAlertDialog.Builder(mActivity)
                .setMessage(getString(R.string.client_phone)+" - "+item.getClient_phone())
                .setAnimation(Animation.POP)
                .build();
    }
}
