/*
 * Shows one deal's detail screen, with a CODE_128 barcode image, description texts and a button
 * for marking the deal as used. The host activity comes from newInstance or onAttach, and the
 * layout is inflated in onCreateView. onActivityCreated then binds the views through the generated
 * DealDetailFragment_ViewBinding, applies fonts and draws the barcode, so the bound fields can
 * only be used after that step. Pressing the mark button closes the keyboard and opens a
 * confirmation dialog that cannot be cancelled; accepting it resizes and reveals the used overlay
 * over the barcode area.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;

/**
 * Class representing Deals detail screen
 */
public class DealDetailFragment extends Fragment {

    private String TAG = DealDetailFragment.class.getSimpleName();

    /**
     * Host activity used for resources, fonts, the window and the dialog; set by newInstance or by
     * onAttach, and every UI method skips its work while it is null.
     */
    private Activity mActivity;
    /**
     * Inflated in onCreateView and handed to uiInitialize later, because binding happens in
     * onActivityCreated rather than at inflation.
     */
    private View rootView;
    /**
     * Deal id passed to newInstance; it stays 0 when the fragment is built through the empty
     * constructor alone.
     */
    private int dealId = 0;
    @BindView(R.id.container_barcode)
    RelativeLayout rltContainerBarcode;
    @BindView(R.id.txt_deal_description)
    TextView txtDealDescription;
    @BindView(R.id.txt_bar_code_instruction)
    TextView txtBarcodeInstructions;
    @BindView(R.id.txt_barcode_description)
    TextView txtBarcodeDescription;
    @BindView(R.id.img_barcode)
    ImageView imgBarcode;
    @BindView(R.id.btnMarkDeal)
    ImageButton btnMarkDeal;
    @BindView(R.id.img_used)
    ImageView imgUsed;

    public DealDetailFragment() {
        // Required empty public constructor
    }

    private void generateBarcode() {
        try {
            // Encodes a fixed text as a CODE_128 bitmap whose pixel size is whatever barcode_width
            // and barcode_height resolve to for the current screen density.
            Bitmap data = Utility.encodeAsBitmap("564838399C", BarcodeFormat.CODE_128, mActivity.getResources().getDimensionPixelSize(R.dimen.barcode_width), mActivity.getResources().getDimensionPixelSize(R.dimen.barcode_height));
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), data);
            // Set as the background rather than the image, so the bitmap is stretched to fill the
            // view's bounds.
            imgBarcode.setBackground(bitmapDrawable);
        } catch (WriterException extract) {
            extract.printStackTrace();
        }
    }


    /**
     * new instance of Deal detail fragment
     *
     * @param activity  Host activity
     * @param dealId having deal id
     * @return new fragment
     */
    public static DealDetailFragment newInstance(Activity activity, int dealId) {
        DealDetailFragment fragment = new DealDetailFragment();
        // Both values are stored only on this instance, not in arguments, so a fragment the system
        // recreates through the empty constructor starts with dealId 0 and gets its activity from
        // onAttach.
        fragment.mActivity = activity;
        fragment.dealId = dealId;
        return fragment;
    }

    /**
     * set typeface of used fonts
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                // Font errors are caught here, so uiInitialize still goes on to draw the barcode.
                FontManager.overrideFonts(mActivity, txtBarcodeDescription, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtDealDescription, SyratixConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtBarcodeInstructions, SyratixConstants.BRANDON_REGULAR);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * initialize UI
     *
     * @param view for which Ui will be initialized
     */
    private void uiInitialize(View view) {

        if (mActivity != null && view != null) {

            try {
                // Binding must come first, because setTypeface and generateBarcode read fields
                // that stay null until the generated binding assigns them.
                ButterKnife.bind(this, view);
                setTypeface();
                generateBarcode();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Error while initializing UI");
            }
        }
    }

    /**
     * Listener to set Image with text read once mark as read button is clicked
     * @param view invoker view
     */
    @OnClick(R.id.btnMarkDeal)
    void markDealAsRead(View view) {
        ((CoreActivity) mActivity).closeKeyboard(view);
        showDealConfirmDialog();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            //Avoid keyboard overlapping the layout
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            try {
                // rootView is set here because onCreateView runs before onActivityCreated.
                uiInitialize(rootView);
            } catch (Exception e) {
                Log.e(TAG, "Error while initializing UI");
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getActivity() != null) {
            // Replaces any activity passed to newInstance with the one actually hosting the
            // fragment.
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_deal_detail, container,
                false);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Show the dialog for marking deal
     */
    public void showDealConfirmDialog() {
        if (mActivity != null) {

            final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_syratix_permission);
            // With both flags off, neither back nor an outside touch closes the dialog, so the
            // user must pick accept or reject.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView txtDetail = (TextView) dialog.findViewById(R.id.txtDetail);
            ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);
            ImageButton btnReject = (ImageButton) dialog.findViewById(R.id.btnReject);

            // The permission dialog layout is reused, and only its text is set to the deal
            // message.
            txtDetail.setText(mActivity.getString(R.string.txt_lbl_deal_dialog));

            FontManager.
                    overrideFonts(mActivity, txtDetail, SyratixConstants.BRANDON_REGULAR);

            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    //Getting height and width of parent layout
                    ViewGroup.LayoutParams layoutParams = rltContainerBarcode.getLayoutParams();

                    //Getting height and width parameter of image view
                    ViewGroup.LayoutParams imageParam = imgUsed.getLayoutParams();

                    //Setting height and width of used image
                    imageParam.width = layoutParams.width;
                    imageParam.height = layoutParams.height;
                    // The copied values are the container's declared layout values, not its
                    // measured size: a MATCH_PARENT container gives the overlay MATCH_PARENT,
                    // while a fixed 300 by 200 pixel container gives 300 by 200. Setting the
                    // params again requests a new layout so the size takes effect.
                    imgUsed.setLayoutParams(imageParam);
                    imgUsed.setVisibility(View.VISIBLE);

                }
            });
            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reject only closes the dialog and changes nothing on screen.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

}
