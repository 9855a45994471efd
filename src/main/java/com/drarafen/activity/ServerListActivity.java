package com.drarafen.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.drarafen.R;
import com.drarafen.utils.MyBounceInterpolator;
import com.drarafen.web_services.ApiClient;
import com.drarafen.web_services.ApiInterface;
import com.drarafen.web_services.ApiResponse;
import com.drarafen.web_services.GetListModal;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen of one list, with the tap animation its adapter plays, filled from the server by
 * fetchList.
 */
public abstract class ServerListActivity extends FragmentActivity {

    protected RecyclerView recyclerView;

    protected Animation myAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        myAnim.setInterpolator(new MyBounceInterpolator(0.1, 10));
        getIds();
    }

    private void getIds() {
        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Asks the server for the list at path and hands its items to showList; an empty or not found
     * list shows the server's message, a failed call that the server can't be reached.
     */
    protected void fetchList(String path) {
        ApiClient.getClient().create(ApiInterface.class).callGetResponseApi(path).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, null);
                } else if ("200".equals(apiResponse.responseCode) && apiResponse.server_response != null
                        && !apiResponse.server_response.isEmpty()) {
                    showList(apiResponse.server_response);
                } else {
                    Toast.makeText(ServerListActivity.this, apiResponse.responseMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Toast.makeText(ServerListActivity.this, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected abstract void showList(ArrayList<GetListModal> list);
}
