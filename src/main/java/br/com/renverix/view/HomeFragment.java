/*
 * Serves as the home screen and triggers a daily data sync. When the view is created, it looks up
 * the representative whose user name is stored in the session preferences. If that representative
 * has never synced, or last synced on a different date than Util.DataAtual() returns, it starts
 * MainActivity asking for a basic-data sync. If no representative matches the stored user name,
 * nothing is launched.
 */
package br.com.renverix.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.renverix.R;
import br.com.renverix.model.Representante;
import br.com.renverix.model.controller.ItemController;
import br.com.renverix.model.controller.RepresentanteController;
import br.com.renverix.util.Util;

public class HomeFragment extends Fragment {

    private Context context;
    private RepresentanteController representanteController;
    private Representante representante;
    private ItemController controller;
    private Cursor cursor;
    Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CarregaDados(view);
    }

    private void CarregaDados(View view) {

        context = view.getContext();
        controller = new ItemController(context);

        representanteController = new RepresentanteController(context);
        representante = representanteController.BuscarPorUsuario(
                Util.SessaoAtiva(context).getString("usuario", ""));

        if (representante != null) {
            // A null last sync counts as never synced; any value not equal to today's date from
            // Util.DataAtual() also triggers the sync.
            if (representante.getUltimaSincronia() == null ||
                    !representante.getUltimaSincronia().equals(Util.DataAtual())) {

                Intent mainActivity = new Intent(context, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("SincronizarDadosBasicos", true);
                // Posicao 6 is the same position LoginActivity sends when it asks MainActivity to
                // sync after a first login.
                bundle.putInt("Posicao", 6);
                mainActivity.putExtras(bundle);
                startActivity(mainActivity);
            }
        }
    }
}
