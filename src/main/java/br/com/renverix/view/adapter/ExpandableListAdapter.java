/*
 * Feeds an expandable list where each group is a client name and its children are that client's
 * orders. Group positions index clientes, and each name is the key into pedidos for its order
 * list, so getChildrenCount and getChild look the name up again on every call. Group and child
 * views are inflated once and reused, with each order's number, issue date, piece count, value and
 * situation written into five text views.
 */
package br.com.renverix.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.com.renverix.R;
import br.com.renverix.model.Pedido;
import br.com.renverix.util.Util;

import java.util.HashMap;
import java.util.List;

/**
 * Clientes como grupos e os pedidos de cada um como filhos.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> clientes;
    /**
     * Each name in clientes needs a list here; getChildrenCount and getChild read it without a
     * null check.
     */
    private HashMap<String, List<Pedido>> pedidos;

    public ExpandableListAdapter(Context context, List<String> clientes, HashMap<String, List<Pedido>> pedidos) {
        this.context = context;
        this.clientes = clientes;
        this.pedidos = pedidos;
    }

    @Override
    public int getGroupCount() {
        return clientes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return pedidos.get(clientes.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return clientes.get(groupPosition);
    }

    @Override
    public Pedido getChild(int groupPosition, int childPosition) {
        return pedidos.get(clientes.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change whenever the lists do, consistent with hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A view is inflated only when the list has none to reuse; the text is set every time so a
        // reused view shows the right client.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_grupo, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvGrupo)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        // Piece count and value are numbers and pass through Util.ConverteString and
        // Util.FormataDecimal; the other three fields are set as they come.
        Pedido pedido = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv1)).setText(pedido.getNumeroPedidoRepresentante());
        ((TextView) convertView.findViewById(R.id.tv2)).setText(pedido.getDataEmissao());
        ((TextView) convertView.findViewById(R.id.tv3)).setText(Util.ConverteString(pedido.getPecasPedido()));
        ((TextView) convertView.findViewById(R.id.tv4)).setText(Util.FormataDecimal(pedido.getValorPedido()));
        ((TextView) convertView.findViewById(R.id.tv5)).setText(pedido.getSituacaoPedido());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Orders are shown only; no child can be selected.
        return false;
    }
}
