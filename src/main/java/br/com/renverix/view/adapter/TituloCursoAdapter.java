/*
 * Fills a title row from one of two cursor shapes. If the cursor has a Valor1 column, Valor1
 * supplies the client text, Valor2 is a semicolon-separated string whose odd positions carry the
 * row values, and the commission line is shown. Otherwise the row comes from title columns: the
 * client is looked up by external ID through ClienteController, and the amounts are formatted by
 * Util.FormataDecimal. As in the client adapter, the public view fields always point at the last
 * row bound.
 */
package br.com.renverix.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.renverix.R;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.util.Util;

public class TituloCursoAdapter extends CursorAdapter {
    public TextView numero, serie, parcela, cliente, emissao, vencimento, valor, valorAtualizado, comissaoCobranca, comissaoFaturamento;
    public LinearLayout linhaComissao;

    public TituloCursoAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        linhaComissao = (LinearLayout) view.findViewById(R.id.LinhaComissao);
        numero = (TextView) view.findViewById(R.id.TituloNumeroPedido);
        serie = (TextView) view.findViewById(R.id.TituloSerie);
        parcela = (TextView) view.findViewById(R.id.TituloParcela);
        cliente = (TextView) view.findViewById(R.id.TituloCliente);
        emissao = (TextView) view.findViewById(R.id.TituloEmissao);
        vencimento = (TextView) view.findViewById(R.id.TituloVencimento);
        valor = (TextView) view.findViewById(R.id.TituloValor);
        valorAtualizado = (TextView) view.findViewById(R.id.TituloValorAtualizado);
        comissaoCobranca = (TextView) view.findViewById(R.id.ComissaoCobranca);
        comissaoFaturamento = (TextView) view.findViewById(R.id.ComissaoFaturamento);

        // getColumnIndex returns -1 for a missing column, so only the presence of Valor1 chooses
        // the branch; its value is not inspected here.
        int coluna = cursor.getColumnIndex("Valor1");
        if (coluna >= 0) {
            linhaComissao.setVisibility(View.VISIBLE);
            String VL2 = cursor.getString(cursor.getColumnIndex("Valor2"));
            // Only odd indexes 1, 3, 7, 9 and up to 19 are read, so Valor2 must split into at
            // least 20 parts; e.g. "A;10;B;1;C;x;D;2" puts "10" in numero (index 1), "1" in serie
            // (index 3) and "2" in parcela (index 7).
            String[] adicionais = VL2.split(";");

            cliente.setText(cursor.getString(cursor.getColumnIndex("Valor1")));
            numero.setText(adicionais[1]);
            serie.setText(adicionais[3]);
            parcela.setText(adicionais[7]);
            emissao.setText(adicionais[9]);
            vencimento.setText(adicionais[11]);
            valor.setText(adicionais[13]);
            valorAtualizado.setText(adicionais[15]);
            comissaoCobranca.setText(adicionais[17]);
            comissaoFaturamento.setText(adicionais[19]);

        } else {
            // ClienteEnderecoID is read as a long and used as the external client ID; a null
            // result falls back to the raw ID text further down.
            Cliente oCliente = new ClienteController(context).BuscarPorIdExterno(cursor.getLong(cursor.getColumnIndex("ClienteEnderecoID")));
            // The amounts are read as float and shown through Util.FormataDecimal, so what the
            // user sees comes from that helper, not from the stored text.
            float valorTitulo = cursor.getFloat(cursor.getColumnIndex("ValorParcela"));
            // This local shadows the field of the same name, which is why the lines below reach
            // the views through this.
            float valorAtualizado = cursor.getFloat(cursor.getColumnIndex("ValorAtualizado"));

            numero.setText(cursor.getString(cursor.getColumnIndex("NumeroPedidoRepresentante")));
            this.serie.setText(cursor.getString(cursor.getColumnIndex("Serie")));
            this.parcela.setText(cursor.getString(cursor.getColumnIndex("Parcela")));
            // A found client is shown as its converted ID, " - ", then its name.
            if (oCliente != null)
                this.cliente.setText(Util.ConverteString(oCliente.getID()) + " - " + oCliente.getNome());
            else
                this.cliente.setText(cursor.getString(cursor.getColumnIndex("ClienteEnderecoID")));

            this.emissao.setText(cursor.getString(cursor.getColumnIndex("Emissao")));
            this.vencimento.setText(cursor.getString(cursor.getColumnIndex("Vencimento")));
            this.valor.setText(Util.FormataDecimal(valorTitulo));
            this.valorAtualizado.setText(Util.FormataDecimal(valorAtualizado));
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the inflater does not build layout parameters for the list parent from
        // the row layout's root attributes.
        return inflater.inflate(R.layout.cursoradapter_titulo, null);
    }
}
