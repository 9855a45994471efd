/*
 * Runs as a started service that places a draggable overlay window over other apps, showing either
 * a bitmap the user picked or an image loaded from a saved URL. onCreate reads the saved URL,
 * builds the window layout parameters, then calls callPopupDialog to inflate the popup and wire
 * its controls before adding the view to the WindowManager. That order matters because popupView
 * is null until the inflate. Dragging writes new offsets into the same params object and
 * re-applies them, and onDestroy removes the view. HomeFragment restarts this service after a new
 * picture is chosen.
 */
package com.drarafen.floating_window;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drarafen.R;
import com.drarafen.fragment.HomeFragment;
import com.drarafen.utils.Commonutils;
import com.drarafen.utils.TouchImageViewZoom;
import com.squareup.picasso.Picasso;

public class FloatingWindow extends Service {

    private WindowManager windowManager;
    private LinearLayout llToolBar, llRoot;
    /**
     * Set in onCreate. HomeFragment reads a non-null value as a sign that this service has been
     * created in the process, and then restarts it instead of only starting it.
     */
    public static ImageView chatHead;
    private Button recButton = null;
    private Boolean _enable = true;
    private WindowManager.LayoutParams params;
    public static final String MY_SERVICE = "tk.eatheat.floatingexample.FlyBitch";
    private View popupView;
    /**
     * Cycles 0, 1, 2 and back to 0 on each tap of tvZoom; the click listener picks the image size
     * from it.
     */
    private int zoomStep = 0;
    private Context context;
    /**
     * Stays null when there is no non-empty "image_url" preference, in which case the popup loads
     * no remote image.
     */
    private String imageUrl;

    @Override
    public IBinder onBind(Intent intent) {
        _enable = false;
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        context = this;
        // An empty string counts the same as a missing preference and leads only to the toast.
        if (Commonutils.getPreferencesString(context, "image_url") != null &&
                !Commonutils.getPreferencesString(context, "image_url").equalsIgnoreCase("")) {
            imageUrl = Commonutils.getPreferencesString(context, "image_url");
        } else {
            Toast.makeText(this, "Sorry you did't select any base.", Toast.LENGTH_SHORT).show();
        }


        chatHead = new ImageView(this);//dummy imageview for save purpose of popup window
        chatHead.setImageResource(R.mipmap.logo_med);//Dummy image
        // TYPE_APPLICATION_OVERLAY is the overlay type used from API 26 on; older releases use
        // TYPE_PHONE.
        int LAYOUT_FLAG;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        /**
         * Set drag view param
         */
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);

        // With this gravity, x is an offset from the horizontal centre and y from the top edge, so
        // the window starts centred and 100 pixels down.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        params.y = 100;

        // Must run before addView because it inflates popupView, and it reads imageUrl, so
        // imageUrl has to be set first.
        callPopupDialog();
        /* add view to window manager for popup*/
        windowManager.addView(popupView, params);

    }

    /**
     * Inflates the popup layout with no parent, so the WindowManager becomes its parent in
     * onCreate. It then fills the image view and attaches the zoom, close, minimise and drag
     * handlers.
     */
    private void callPopupDialog() {

        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popup, null);
        PopupWindow popupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.update();

        final TextView tvZoom = popupView.findViewById(R.id.tvZoom);
        ImageView ivClose = popupView.findViewById(R.id.ivClose);
        final FrameLayout flDialog = popupView.findViewById(R.id.flDialog);
        final ImageView ivDragLayout = popupView.findViewById(R.id.ivDragLayout);
        ImageView ivDrag = popupView.findViewById(R.id.ivDrag);
        final ImageView ivZoom = popupView.findViewById(R.id.ivZoom);
        llToolBar = popupView.findViewById(R.id.llToolBar);
        llRoot = popupView.findViewById(R.id.llRoot);
        final TouchImageViewZoom ivMainView = popupView.findViewById(R.id.ivMainView);

        //show the picked gallery bitmap, otherwise the saved base image
        String value = Commonutils.getPreferencesString(context, "select_bit_map");
        // A "1" preference, saved after a gallery pick, selects the in-memory bitmap. If bm is
        // null at that point, the image view keeps whatever its layout gives it.
        if (value != null && value.equalsIgnoreCase("1")) {
            if (HomeFragment.bm != null)
                ivMainView.setImageBitmap(HomeFragment.bm);
        } else {
            if (imageUrl != null && imageUrl.length() > 0)
                Picasso.with(context).load(imageUrl).into(ivMainView);
        }

        // Only one branch runs per tap, because zoomStep changes only at the end. From 0 the image
        // becomes 200x170 sdp with label 3. From 1 it becomes 260x220 sdp with the zoom-out icon
        // and label 1. From 2 it becomes 170x140 sdp with label 2, and zoomStep is set to -1,
        // which the final increment turns back to 0.
        tvZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (zoomStep == 0) {
                    tvZoom.setText("3");
                    int width = (int) getResources().getDimension(R.dimen._200sdp);
                    int height = (int) getResources().getDimension(R.dimen._170sdp);
                    ivMainView.getLayoutParams().height = height;
                    ivMainView.getLayoutParams().width = width;
                    ivMainView.requestLayout();
                    ivZoom.setImageResource(R.drawable.zoom);
                }

                if (zoomStep == 1) {
                    tvZoom.setText("1");
                    int width = (int) getResources().getDimension(R.dimen._260sdp);
                    int height = (int) getResources().getDimension(R.dimen._220sdp);
                    ivMainView.getLayoutParams().height = height;
                    ivMainView.getLayoutParams().width = width;
                    ivMainView.requestLayout();
                    ivZoom.setImageResource(R.drawable.zoom_out);

                }

                if (zoomStep == 2) {
                    tvZoom.setText("2");
                    int width = (int) getResources().getDimension(R.dimen._170sdp);
                    int height = (int) getResources().getDimension(R.dimen._140sdp);
                    ivMainView.getLayoutParams().height = height;
                    ivMainView.getLayoutParams().width = width;
                    ivMainView.requestLayout();
                    ivZoom.setImageResource(R.drawable.zoom);
                    zoomStep = -1;

                }
                zoomStep++;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the service leads to onDestroy, which removes the popup from the
                // window.
                stopSelf();
                Toast.makeText(getApplicationContext(), "Dialog Closed.", Toast.LENGTH_LONG).show();
            }
        });


        // Tapping the drag handle shows the dialog body again after ivDrag has hidden it.
        ivDragLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flDialog.setVisibility(View.VISIBLE);
                _enable = true;
            }
        });

        ivDrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE takes the body out of layout, so the WRAP_CONTENT window then fits only the
                // views still shown.
                flDialog.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Dialog Minimized.", Toast.LENGTH_LONG).show();
            }
        });


        if (_enable) {
            _enable = false;
        } else if (!_enable) {
            Log.d("FALSE", "FALSE");
        }

        try {
            ivDragLayout.setOnTouchListener(new View.OnTouchListener() {
                // paramsF is the same object as params, so the offsets written here are the
                // window's own layout parameters.
                WindowManager.LayoutParams paramsF = params;
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        // Records the window position and the finger's screen position when the
                        // touch starts; each move is measured from these.
                        case MotionEvent.ACTION_DOWN:
                            initialX = paramsF.x;
                            initialY = paramsF.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Raw coordinates are screen-based, so the window follows the finger.
                            // Example: down at raw (300, 500) with the window at (0, 100), then a
                            // move to (340, 450), gives x = 40 and y = 50.
                            paramsF.x = initialX
                                    + (int) (event.getRawX() - initialTouchX);
                            paramsF.y = initialY
                                    + (int) (event.getRawY() - initialTouchY);
                            if (ivDragLayout != null) {
                                flDialog.setVisibility(View.VISIBLE);
                                windowManager.updateViewLayout(popupView, paramsF);
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs and a tap can still reach the click listener that
                    // re-shows the dialog.
                    return false;
                }
            });
        } catch (Exception ignored) {
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only removes the popup if it was inflated.
        if (popupView != null) windowManager.removeView(popupView);
    }

}
