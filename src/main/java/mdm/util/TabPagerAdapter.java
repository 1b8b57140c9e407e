package mdm.util;

import androidx.fragment.app.am;
import androidx.fragment.app.e;
import androidx.fragment.app.r;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps fragments and titles as parallel lists. addFragment is their only writer, so index i names
 * the same tab in both.
 */
public class TabPagerAdapter extends am {
  private final List fragments ;
  private final List titles;

  public TabPagerAdapter(r fm) {
    super(fm);
    this.fragments=new ArrayList();
    this.titles=new ArrayList();
  }

  @Override
  public e a(int i) {
    return (e) this.fragments.get(i);
  }

  public void addFragment(e fragment, String title){
    this.fragments.add((Object) fragment);
    this.titles.add((Object) title);
  }

  @Override
  public int b() {
    // The count comes from fragments alone.
    return this.fragments.size();
  }


  @Override
  public CharSequence c(int position) {
    return (CharSequence) this.titles.get(position);
  }
}
