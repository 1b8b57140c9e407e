/*
 * Feeds a view pager its fragments and tab titles, which are kept in two parallel lists.
 * addFragment appends one of each, so index i gives both a page and its title. The page count is
 * the number of fragments added.
 */
package mdm.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
  private final List fragments ;
  private final List titles;

  public TabPagerAdapter(FragmentManager fm) {
    super(fm);
    this.fragments=new ArrayList();
    this.titles=new ArrayList();
  }

  @Override
  public Fragment getItem(int i) {
    // An index at or past the count throws IndexOutOfBoundsException from the list.
    return (Fragment) this.fragments.get(i);
  }

  public void addFragment(Fragment fragment, String title){
    this.fragments.add(fragment);
    this.titles.add(title);
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }


  @Override
  public CharSequence getPageTitle(int position) {
    return (CharSequence) this.titles.get(position);
  }
}
