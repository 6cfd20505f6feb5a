/*
 * Shows a store QR code image loaded from an address passed in the Intent, and lets the user share
 * it or close the screen. initListener reads the "codecontent" address and the "image_path" extra,
 * starts droidparts' ImageFetcher loading the image into the ImageView, and wires the back button.
 * The share button sends the address and local image path, along with the logged-in user's store
 * name, id and store URL, to AppContext.showShareTwoDimension.
 */
package cc.galdavio.lesgo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.net.image.ImageFetcher;

/**
 * 店铺二维码
 *
 */
public class TwoDimensionActivity extends BaseActivity implements OnClickListener {
    @InjectView(id = R.id.iv_two_dimension)
    private ImageView IvTwoDimension;
    @InjectView(id = R.id.navbar)
    private NavTilebar navbar;
    @InjectView(click = true,id = R.id.two_dimension_share)
    private Button mBtShare;

    @InjectView(click = true,id = R.id.two_dimension_cancle)
    private Button mBtCancle;

    private ImageFetcher imageFetcher;
    /**
     * codeAddress and image_path are set once in initListener and read again when the user shares.
     */
    private String codeAddress;
    private String image_path;
    private String url;
    
    @Override
    public void onPreInject() {
        setContentView(R.layout.activity_two_dimension);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    public void initListener() {
    	//初始化图片加载器
        imageFetcher = new ImageFetcher(this);
        //获取二维码值
        codeAddress = (String) getIntent().getSerializableExtra("codecontent");
        //获取二维码图片的存储路径
        image_path = getIntent().getStringExtra("image_path");

        // Without an address the image view stays empty, but sharing still passes the null address
        // on.
        if(codeAddress != null){
	    	imageFetcher.attachImage(IvTwoDimension, codeAddress);
	     }
		
        navbar.registerBackListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }

    
    
    @Override
    public void onClick(View v) {
    	
    	// Sharing happens only when a user is logged in. The share text is a fixed sentence
    	// followed directly by the store URL.
    	if(v == mBtShare){
    		User user = AppContext.getInstance().getLoginUser();
    		if(user != null){
    		AppContext.showShareTwoDimension(user.salerInfo.store_name,user.id,"这是我店铺的二维码，快来扫一扫吧！！"+user.salerInfo.store_url,codeAddress,user.salerInfo.store_url,image_path);
    		}
    	}else if(v == mBtCancle){
    		finish();
    	}
    }
}
