/*
 * Shows the branch's pending runner requests in a RecyclerView and answers them. onCreate wires
 * the adapter to mRequests and loads the list, and getRunnerRequests replaces the list's contents.
 * Each approve or remove click goes through answer, which sends confirmRunner or deleteRunner and
 * drops that runner once the call succeeds. Every change to mRequests ends in showList, which
 * refreshes the rows and shows or hides the empty view. Server errors become a short toast.
 */
package com.galledex.manager.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galledex.manager.R;
import com.galledex.manager.adapters.RunnerRequestAdapter;
import com.galledex.manager.models.RunnerObject;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.RestApiIfc;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Runners asking to join the branch: approve calls confirmRunner, remove calls deleteRunner, and
 * the answered row leaves the list.
 */
public class RunnerRequestActivity extends BaseActivitys implements RunnerRequestAdapter.onRequestApproved, RunnerRequestAdapter.onRequestRemoved {

    /**
     * This is the same list instance the adapter gets in onCreate, so it is changed in place with
     * clear, addAll and remove and is never reassigned.
     */
    private final List<RunnerObject> mRequests = new ArrayList<>();
    private RunnerRequestAdapter mAdapter;
    private View empty_tv;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_runner_request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_runner_requests);
        empty_tv = findViewById(R.id.empty_tv);

        mAdapter = new RunnerRequestAdapter(mRequests, this);
        mAdapter.setOnApprovedClick(this);
        mAdapter.setOnRemovedClick(this);
        RecyclerView rv = findViewById(R.id.runner_requests_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        getRunnerRequests();
    }

    private void getRunnerRequests() {
        NetworkDefaultImpl.getDefaultImpl(this, true).getRunnerRequests(new ServerCallback<List<RunnerObject>>() {
            @Override
            public void onSuccess(ServerResponse<List<RunnerObject>> response) {
                mRequests.clear();
                // A null payload leaves the list empty, so showList shows empty_tv.
                if (response.getData() != null)
                    mRequests.addAll(response.getData());
                showList();
            }

            @Override
            public void onErr(ServerResponse<List<RunnerObject>> response) {
                showError(response);
            }

            @Override
            public void onTimeout(String msg) {
            }
        });
    }

    private void showList() {
        // The adapter's listeners keep the position of their bind, so every row is bound again.
        mAdapter.notifyDataSetChanged();
        empty_tv.setVisibility(mRequests.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onApprovedClicked(int position) {
        answer(position, true);
    }

    @Override
    public void onRemovedClicked(int position) {
        answer(position, false);
    }

    /**
     * Both clicks share this path: the flag only picks the endpoint, and one callback handles
     * either reply.
     */
    private void answer(int position, boolean approve) {
        // The runner object is captured now because the row's position can shift before the reply
        // arrives, so the success branch removes by object rather than by index.
        final RunnerObject runner = mRequests.get(position);
        ServerCallback callback = new ServerCallback() {
            @Override
            public void onSuccess(ServerResponse response) {
                mRequests.remove(runner);
                showList();
            }

            @Override
            public void onErr(ServerResponse response) {
                showError(response);
            }

            @Override
            public void onTimeout(String msg) {
            }
        };
        RestApiIfc api = NetworkDefaultImpl.getDefaultImpl(this, true);
        if (approve)
            api.confirmRunner(runner.getRunner_id(), callback);
        else
            api.deleteRunner(runner.getRunner_id(), callback);
    }

    private void showError(ServerResponse response) {
        // Falls back to the server_error string when there is no response or it has no message.
        String msg = response != null && response.getMsg() != null ? response.getMsg() : getString(R.string.server_error);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
