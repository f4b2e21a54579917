/*
 * Hosts an order's editing screen as three swipeable pages with matching action-bar tabs: cover,
 * items and closing. The order id, client id and order status come from the intent extras. They
 * are kept in fields whose public getters and setters let the pages read and change them.
 * SectionsPagerAdapter builds each page's fragment with arguments copied from those fields when
 * the page is created. Listeners keep the pager and the tabs in step both ways.
 */
package br.com.renverix.view;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import br.com.renverix.R;

import java.util.Locale;

public class PedidosActivity extends Activity implements ActionBar.TabListener {

    /**
     * Current order id; read by getItem whenever a page fragment is built, so updates through
     * set_pedidoId reach pages created afterwards.
     */
    private long _pedidoId;
    private long _clienteId;
    private String _situacaoPedido;

    public long get_pedidoId() {
        return _pedidoId;
    }

    public void set_pedidoId(long id) {
        _pedidoId = id;
    }

    public long get_clienteId() {
        return _clienteId;
    }

    public void set_clienteId(long id) {
        _clienteId = id;
    }

    public String get_situacaoPedido() {
        return _situacaoPedido;
    }

    public void set_situacaoPedido(String _situacaoPedido) {
        this._situacaoPedido = _situacaoPedido;
    }

    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedidos);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras. The intents built in ClientesFragment supply Pedido_id and
        // Cliente_id but not SituacaoPedido, which is then null.
        _pedidoId = extras.getLong("Pedido_id");
        _clienteId = extras.getLong("Cliente_id");
        _situacaoPedido = extras.getString("SituacaoPedido");

        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Swiping to a page selects the matching tab; onTabSelected covers the opposite direction.
        mViewPager
                .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        actionBar.setSelectedNavigationItem(position);
                    }
                });

        // One tab per adapter page, titled by getPageTitle, so the tabs and pages share the same
        // positions.
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab()
                    .setText(mSectionsPagerAdapter.getPageTitle(i))
                    .setTabListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pedidos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();

            switch (position) {
                case 0:
                    PedidosCapaFragment fragment = new PedidosCapaFragment();
                    bundle.putLong("Pedido_id", _pedidoId);
                    bundle.putLong("Cliente_id", _clienteId);
                    bundle.putString("SituacaoPedido", _situacaoPedido);
                    fragment.setArguments(bundle);
                    return fragment;

                case 1:
                    PedidosItensFragment itensFragment = new PedidosItensFragment();
                    bundle.putLong("Pedido_id", _pedidoId);
                    itensFragment.setArguments(bundle);
                    return itensFragment;

                case 2:
                    PedidosFechamentoFragment fechamentoFragment = new PedidosFechamentoFragment();
                    bundle.putLong("Pedido_id", _pedidoId);
                    fechamentoFragment.setArguments(bundle);
                    return fechamentoFragment;

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must match the cases handled in getItem and getPageTitle; the tab loop in onCreate
            // relies on this count.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.title_section1).toUpperCase(l);
                case 1:
                    return getString(R.string.title_section2).toUpperCase(l);
                case 2:
                    return getString(R.string.title_section3).toUpperCase(l);
            }
            return null;
        }
    }

    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        private static int section = 0;

        /**
         * Records the number both in the fragment's arguments and in the static section field,
         * which keeps only the latest value across all instances.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            section = sectionNumber;
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putLong("Pedido_id", 0);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            return inflater.inflate(R.layout.fragment_pedidos_capa, container, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Looks up the pager again if the field is still null, so callers can get it before onCreate
     * has assigned it.
     */
    public ViewPager getViewPager() {
        if (mViewPager == null) {
            mViewPager = (ViewPager) findViewById(R.id.pager);
        }
        return mViewPager;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

        mViewPager.setCurrentItem(tab.getPosition());
        // Asks the adapter for the fragment at this position; it is created through getItem if the
        // fragment manager does not already hold it.
        mSectionsPagerAdapter.instantiateItem(mViewPager, tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * Jumps to page 1, the items page; onPageSelected then moves the tab selection to match.
     */
    public void Itens() {
        mViewPager.setCurrentItem(1);
    }

}
