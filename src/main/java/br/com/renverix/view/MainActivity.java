/*
 * Hosts the app's sections in one frame with a side drawer menu. onCreate fills the drawer from
 * the nav_drawer_items array and, on a fresh start, opens the section named by the intent; both
 * that path and drawer clicks go through ExibirSecao, which swaps the fragment, checks the menu
 * row and sets the title from the same position. The ActionBarDrawerToggle ties the drawer to the
 * home icon and is kept in step by onPostCreate and onConfigurationChanged. The options menu opens
 * the about screen or logs out to LoginActivity.
 */
package br.com.renverix.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.renverix.R;

/**
 * Tela principal: menu lateral com as secoes do aplicativo. A secao aberta e a do extra
 * "Posicao" (0 sem ele) e recebe os extras da intent como argumentos.
 */
public class MainActivity extends FragmentActivity {

    private DrawerLayout drawerLayout;
    private ListView listaMenu;
    private ActionBarDrawerToggle drawerToggle;
    private String[] titulosMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The array order must match the cases in ExibirSecao, since one position picks the
        // fragment, the checked row and the title.
        titulosMenu = getResources().getStringArray(R.array.nav_drawer_items);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listaMenu = (ListView) findViewById(R.id.list_slidermenu);
        listaMenu.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, R.id.title, titulosMenu));
        listaMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drawer clicks pass no arguments, so the section gets an empty Bundle.
                ExibirSecao(position, null);
            }
        });

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        // Only on a fresh start; after recreation the fragment manager restores the section
        // already shown.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // All extras become the section's arguments, "Posicao" included; for example Posicao 2
            // opens PedidosFragment with the intent's other extras.
            ExibirSecao(extras != null ? extras.getInt("Posicao", 0) : 0, extras);
        }
    }

    private void ExibirSecao(int posicao, Bundle argumentos) {
        Fragment fragment = null;
        // Positions 0 to 6 map to sections; any other leaves fragment null, so nothing is swapped
        // and only the drawer closes.
        switch (posicao) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new ClientesFragment();
                break;
            case 2:
                fragment = new PedidosFragment();
                break;
            case 3:
                fragment = new ProdutosFragment();
                break;
            case 4:
                fragment = new PessoalFragment();
                break;
            case 5:
                fragment = new RelatoriosFragment();
                break;
            case 6:
                fragment = new SincroniaFragment();
                break;
        }

        if (fragment != null) {
            // getArguments is never null in a section opened here, even one opened from the
            // drawer.
            fragment.setArguments(argumentos != null ? argumentos : new Bundle());
            // The replace is not added to the back stack, so Back does not return to the previous
            // section.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
            listaMenu.setItemChecked(posicao, true);
            setTitle(titulosMenu[posicao]);
        }
        drawerLayout.closeDrawer(listaMenu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home icon press first, opening or closing the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_sobre:
                startActivity(new Intent(this, SobreActivity.class));
                return true;
            case R.id.action_sair:
                // Logging out sends ContinuarConectado as false to the login screen and finishes
                // this activity so it does not stay under it.
                Intent login = new Intent(this, LoginActivity.class);
                login.putExtra("ContinuarConectado", false);
                startActivity(login);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the drawer state has been restored, so the indicator matches an open or
        // closed drawer.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle gets configuration changes too, so its indicator follows the new
        // configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
