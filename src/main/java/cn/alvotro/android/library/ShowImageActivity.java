/*
 * Shows a swipeable gallery of images. onCreate reads the url list and the start index from the
 * Intent and gives the ViewPager an inner adapter that reads the urls field. The adapter creates
 * one ImageView per page and hands it, with its url, to the shared ImageLoader.
 */
package cn.alvotro.android.library;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsara.mashu.R;

import java.util.ArrayList;

/**
 * 图片查看界面。
 * extras：urls(图片地址列表)、index(先显示第几张)。
 * 图片经 universal-image-loader 加载，左右滑动切换。
 */
public class ShowImageActivity extends Activity {

    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        // The Intent must carry urls, because the adapter reads this list in getCount.
        urls = getIntent().getStringArrayListExtra("urls");
        int index = getIntent().getIntExtra("index", 0);

        ViewPager pager = (ViewPager) findViewById(R.id.show_image_pager);
        pager.setAdapter(new ImagePagerAdapter());
        // ViewPager clamps an index out of range to the first or last page.
        pager.setCurrentItem(index);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing identity
            // matches each page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ShowImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page fills the pager, and ImageLoader loads the url into the view
            // asynchronously.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance().displayImage(urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the pager no longer keeps; if that page is revisited later, it is
            // built and loaded again.
            container.removeView((View) object);
        }
    }
}
