/*
 * Shows a vertical list of four home entries and routes taps by position to other screens or to an
 * image picker. onCreateView inflates the layout, prepares the bounce animation, finds the
 * RecyclerView and fills myList, then attaches the layout manager and an adapter that gets the
 * list and this fragment as the click callback. A picked image is decoded into the static bm and
 * flagged with "select_bit_map" = "1". The floating window service is then started or restarted so
 * that its popup shows the image.
 */
package com.drarafen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drarafen.R;
import com.drarafen.activity.CategoryActivity;
import com.drarafen.activity.HelpActivity;
import com.drarafen.activity.PlayVideoActivity;
import com.drarafen.adapter.HomeItemAdapter;
import com.drarafen.floating_window.FloatingWindow;
import com.drarafen.interfaces.ClickListenersOnPosition;
import com.drarafen.model.HomeListModel;
import com.drarafen.utils.Commonutils;
import com.drarafen.utils.MyBounceInterpolator;
import com.nshmura.snappysmoothscroller.LinearLayoutScrollVectorDetector;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappySmoothScroller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements ClickListenersOnPosition {

    private Context mContext;
    private RecyclerView recyclerView;
    private HomeItemAdapter mAdapter;
    private View view;
    /**
     * Request code passed to the picker and checked in onActivityResult; results with any other
     * code are ignored.
     */
    private int SELECT_FILE = 1;
    private Animation myAnim;
    private List<HomeListModel> myList=new ArrayList<>();
    /**
     * imageName and imageId are parallel arrays: entry i pairs a label with a mipmap, and their
     * order fixes the positions that ClickOnItem handles.
     */
    private String imageName[]={"base editor","attacking strategies","select base","how to use?"};
    private int imageId[]={R.mipmap.baseeditor,R.mipmap.attackingstrategy,R.mipmap.gallery,R.mipmap.how};
    /**
     * Static so that FloatingWindow can read the picked image in the same process; it is replaced
     * on each new pick.
     */
    public static Bitmap bm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_in_users, container, false);
        Commonutils.hide_keyboard(getActivity());
        // The same animation instance, with the custom interpolator, is handed to the adapter in
        // setRecycler.
        myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10);
        myAnim.setInterpolator(interpolator);
        // getIds must run before setRecycler, which uses recyclerView.
        getIds();
        setListeners();
        // myList is created once per fragment instance, and setDataToList fills it anew with the
        // four items each time the view is created.
        setDataToList();
        setRecycler();
        return view;
    }

    private void setDataToList(){
        myList.clear();
        // Loops over imageName's length, so imageId needs at least as many entries.
        for (int i=0;i<imageName.length;i++){
            HomeListModel homeListModel=new HomeListModel();
            homeListModel.imageId=imageId[i];
            homeListModel.imageName=imageName[i];
            myList.add(homeListModel);
        }
    }

    private LinearLayoutManager linearLayoutManager;

    {
        // Overrides smoothScrollToPosition so that smooth scrolls started in code use a snappy
        // scroller. It centres the target item, with 1000 ms to seek and 1000 ms to snap.
        // Scrolling by touch does not go through this method.
        linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller scroller = new SnappySmoothScroller.Builder()
                        .setPosition(position)
                        .setSnapType(SnapType.CENTER)
                        .setSnapDuration(1000)
                        .setSeekDuration(1000)
                        .setScrollVectorDetector(
                                new LinearLayoutScrollVectorDetector(this))
                        .build(recyclerView.getContext());
                startSmoothScroll(scroller);
            }
        };
    }
    private void setRecycler() {
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new HomeItemAdapter(myAnim, mContext,myList, this);
        recyclerView.setAdapter(mAdapter);
    }

    private void getIds() {
        recyclerView = view.findViewById(R.id.rv_users);
        // With nested scrolling off, the list does not share its scroll with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setListeners() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout manager lives as long as the fragment, so it leaves the old list before a
        // rebuilt view's list takes it.
        recyclerView.setLayoutManager(null);
    }


    @Override
    public void ClickOnItem(int pos) {
        // Positions follow the order of imageName, and a position outside 0 to 3 does nothing.
        if (pos==0){
            Intent intent=new Intent(mContext,CategoryActivity.class);
            mContext.startActivity(intent);
        }

        if (pos==1){
            Intent intent=new Intent(mContext,PlayVideoActivity.class);
            mContext.startActivity(intent);
        }

        if (pos==2){
            galleryIntent();
        }

        if (pos==3){
            Intent intent=new Intent(mContext, HelpActivity.class);
            mContext.startActivity(intent);
        }
    }

    private void galleryIntent()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and null data are all ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                if (data != null) {
                    onSelectFromGalleryResult(data);
                }
        }
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        // bm is cleared first. "select_bit_map" becomes "1" only once the picture has loaded; if the
        // load throws, bm stays null and the preference keeps its earlier value.
        bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
                Commonutils.savePreferenceString(mContext, "select_bit_map", "1");

                Intent intent = new Intent(mContext, FloatingWindow.class);
                // A non-null chatHead means FloatingWindow.onCreate has run in this process. In
                // that case the service is stopped first, so that starting it runs onCreate again
                // and builds the popup with the new bitmap.
                if (FloatingWindow.chatHead != null) {
                    mContext.stopService(intent);
                    mContext.startService(intent);
                } else {
                    mContext.startService(intent);
                }
                
            } catch (IOException e) {
                // On failure the floating window service is neither started nor restarted.
                e.printStackTrace();
            }
        }
    }

}
