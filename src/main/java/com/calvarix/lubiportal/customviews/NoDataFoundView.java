/*
 * A placeholder view for empty results. It inflates a layout holding an image, a primary message,
 * a hidden secondary message and a labelled button, and fills them from XML attributes or from
 * setupNotFoundView. When the view is built from XML with attributes, the image, message and
 * button label are read before init so that init can apply them; onFinishInflate then binds and
 * applies them again. Hosts reach the parts through the getters, for example to attach the
 * button's click listener.
 */
package com.calvarix.lubiportal.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvarix.lubiportal.R;

public class NoDataFoundView extends LinearLayout {

    private Context mContext;

    private ImageView mImageView;
    private TextView mPrimaryMsg,mSecondaryMsg,mBtnLbl;
    private LinearLayout mButton;
    /**
     * -1 means no image is set; the attribute constructor falls back to mockup_ic_round_no_data
     * when none is given.
     */
    private int imgSrc = -1;
    private String message = "";
    private String btnLbl = "";

    public NoDataFoundView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Field initializers have run by the time this body starts, so the attribute values read here
     * replace the defaults before init uses them. Attributes are read by styleable index: 0 is the
     * button label, 1 the image and 2 the message. getString returns null when a value is absent,
     * hence the null checks later.
     */
    public NoDataFoundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        @SuppressLint("Recycle")
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.NoDataFoundView,0,0);
        try {
            imgSrc = ta.getResourceId(1,R.drawable.mockup_ic_round_no_data);
            message = ta.getString(2);
            btnLbl = ta.getString(0);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    /**
     * Reads no attributes, so the defaults stand: no image change and empty text.
     */
    public NoDataFoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binds the children again and reapplies the same values as init.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mImageView = findViewById(R.id.not_found_image);
        mPrimaryMsg = findViewById(R.id.not_found_primary_message);
        mSecondaryMsg = findViewById(R.id.not_found_secondary_message);
        // The secondary message starts hidden; callers can show it through getSecondaryMsgView.
        mSecondaryMsg.setVisibility(GONE);
        mButton = findViewById(R.id.not_found_btn);
        mBtnLbl = findViewById(R.id.not_found_btn_lbl);

        if(imgSrc != -1 && imgSrc != 0) {
            mImageView.setImageResource(imgSrc);
        }
        if(message != null && !message.isEmpty())
            mPrimaryMsg.setText(message);
        if(message != null && btnLbl != null && !btnLbl.isEmpty())
            mBtnLbl.setText(btnLbl);

    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.no_data_found_view, this, true);
        mImageView = findViewById(R.id.not_found_image);
        mPrimaryMsg = findViewById(R.id.not_found_primary_message);
        mSecondaryMsg = findViewById(R.id.not_found_secondary_message);
        mSecondaryMsg.setVisibility(GONE);
        mButton = findViewById(R.id.not_found_btn);
        mBtnLbl = findViewById(R.id.not_found_btn_lbl);

        if(imgSrc != -1 && imgSrc != 0) {
          mImageView.setImageResource(imgSrc);
        }
        if(message != null && !message.isEmpty())
            mPrimaryMsg.setText(message);
        if(message != null && btnLbl != null && !btnLbl.isEmpty())
            mBtnLbl.setText(btnLbl);

    }

    /**
     * Overrides whatever the attributes set; unlike init, it does not check the image id first.
     */
    public void setupNotFoundView(int imgSrc, String message, String btnLbl){
        mImageView.setImageResource(imgSrc);
        mPrimaryMsg.setText(message);
        mBtnLbl.setText(btnLbl);
    }

    /**
     * Leaves the button label as it was.
     */
    public void setupNotFoundView(int imgSrc, String message){
        mImageView.setImageResource(imgSrc);
        mPrimaryMsg.setText(message);
    }

    public ImageView getImageView(){
        return mImageView;
    }
    public TextView getPrimaryMsgView(){
        return mPrimaryMsg;
    }
    public TextView getSecondaryMsgView(){
        return mSecondaryMsg;
    }
    public TextView getBtnLblView(){
        return mBtnLbl;
    }
    public LinearLayout getButton(){
        return mButton;
    }
}
