package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * STAND-IN for the support-v13 FragmentStatePagerAdapter, which no registry serves at any version
 * tried. A PagerAdapter over android.app.Fragment: getItem's fragment is added to the pager's page,
 * removed on destroyItem, the transaction committed on finishUpdate, and the page shown gets
 * setUserVisibleHint(true) while the others get false. It keeps no saved state.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentTransaction transacao;
    private Fragment fragmentAtual;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        transacao().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The support-library class saves the fragment's state with saveFragmentInstanceState
        // before removing it, restores it with setInitialSavedState when the page is rebuilt, and
        // keeps these states in saveState. This stub drops that state, so a page built again
        // starts fresh.
        fragments.set(position, null);
        transacao().remove((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != fragmentAtual) {
            if (fragmentAtual != null) {
                fragmentAtual.setMenuVisibility(false);
                fragmentAtual.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            fragmentAtual = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transacao != null) {
            transacao.commitAllowingStateLoss();
            transacao = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transacao() {
        if (transacao == null) {
            transacao = fragmentManager.beginTransaction();
        }
        return transacao;
    }
}
