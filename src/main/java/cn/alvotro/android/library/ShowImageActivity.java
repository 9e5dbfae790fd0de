package cn.alvotro.android.library;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsara.mashu.R;

import java.util.ArrayList;

/**
 * 图片查看界面。
 * extras：urls(图片地址列表)、index(先显示第几张)、scalable(能否双指缩放)。
 * 图片经 universal-image-loader 加载，左右滑动切换。
 */
public class ShowImageActivity extends Activity {

    /** 缩放的上限 */
    private static final float MAX_SCALE = 4f;

    private ArrayList<String> urls;
    private boolean scalable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        urls = getIntent().getStringArrayListExtra("urls");
        int index = getIntent().getIntExtra("index", 0);
        scalable = getIntent().getBooleanExtra("scalable", false);

        ViewPager pager = (ViewPager) findViewById(R.id.show_image_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(index);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(ShowImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (scalable) {
                // 双指缩放，比例在 1 到 MAX_SCALE 之间
                final ScaleGestureDetector detector = new ScaleGestureDetector(ShowImageActivity.this,
                        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                            @Override
                            public boolean onScale(ScaleGestureDetector d) {
                                float scale = Math.max(1f, Math.min(MAX_SCALE, imageView.getScaleX() * d.getScaleFactor()));
                                imageView.setScaleX(scale);
                                imageView.setScaleY(scale);
                                return true;
                            }
                        });
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return detector.onTouchEvent(event);
                    }
                });
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance().displayImage(urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
