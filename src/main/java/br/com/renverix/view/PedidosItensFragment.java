/*
 * Lets the user type order quantities for one product at a time and shows a summary of the lines
 * already on the order. Choosing a name in the autocomplete field runs CarregaPecas, which builds
 * a grid of price, size and color rows whose number fields are tagged with item, color and size
 * ids. Gravar rebuilds the same tags to read those fields back, then persists or deletes the
 * matching order lines and redraws the summary through ListarPedidoItem. ListarPedido stores the
 * order's price table and average payment term in fields that every price lookup reads.
 * CarregaDados must run first, since it creates the context, controllers and widget references the
 * other methods use.
 */
package br.com.renverix.view;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.PedidoItem;
import br.com.renverix.model.controller.CondicaoPagamentoController;
import br.com.renverix.model.controller.ItemController;
import br.com.renverix.model.controller.PecaController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.PedidoItemController;
import br.com.renverix.model.controller.TabelaPrecoController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;

import java.util.ArrayList;

public class PedidosItensFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextWatcher {

	private EditText id, campo;
	private AutoCompleteTextView referencia;
	private String mensagem;
	private Button gravar;
	private String grade;
	private long pecaId;
	private long itemId;
	private long tamanhoId;
	private long corId;
	/**
	 * Zero until the first color of the current item is drawn; CarregaPecas uses it to build each
	 * item's header rows only once.
	 */
	private long corIdAnt;
	private double preco;
	private long quantidade;
	/**
	 * Product name last chosen in the suggestion list; Gravar reloads the items by this name, so
	 * it has to match what CarregaPecas drew.
	 */
	private String nome;
	/**
	 * Zero means no order id is known yet; it is then read from PedidosActivity.
	 */
	private long pedido_id;
	/**
	 * Set by ListarPedido from the order header; with prazo it selects the price RetornaPreco
	 * returns in CarregaPecas and Gravar, so both stay zero until an order header is read.
	 */
	private long tabelaPrecoID;
	private long prazo;
	
	private PedidoItemController controller;
	private PedidoController pedidoController;
	private ItemController itemController;
	private PecaController pecaController;

	private CondicaoPagamentoController condicaoController;
	private TabelaPrecoController tabelaController;

	private Context context;
	private TableLayout tabelaPecas;
	private TableLayout tabelaDigitado;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_pedidos_itens,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		CarregaDados(view);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible stays false until the view is attached, which keeps CarregaDados off a missing
		// view; the first load is done by onViewCreated.
		if (this.isVisible()) {
			// we check that the fragment is becoming visible

			if (isVisibleToUser) {
				CarregaDados(getView());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Gravar:
			Gravar(v);
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position,
			long id) {

		nome = "";

		// The order id may have been set on the activity after this fragment loaded, so it is
		// fetched again before giving up.
		if (pedido_id == 0) {
			pedido_id = ((PedidosActivity) getActivity()).get_pedidoId();
		}
		if (pedido_id == 0) {
			Toast.makeText(context, R.string.pedidos_erro_capa,
					Toast.LENGTH_LONG).show();
			// nome stays empty on this path, so CarregaPecas below runs with an empty name.
			PedidosCapa();
		} else {
			nome = (String) adapter.getItemAtPosition(position);
		}
		CarregaPecas(nome);
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Choosing a suggestion also changes the text; that change is skipped so onItemClick can
		// build the grid. Any typed change clears the grid, and since Gravar only reads fields it
		// finds in tabelaPecas, no quantity is saved for a name no longer shown.
		if (referencia.isPerformingCompletion()) {
			return;
		}
		tabelaPecas.removeAllViews();
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	// Funções de manipulação do fragment

	private void CarregaDados(View view) {
		Bundle args = getArguments();
		if (pedido_id == 0)
			pedido_id = ((PedidosActivity) getActivity()).get_pedidoId();
		context = view.getContext();
		// Controllers and listeners are created again on every call, including each reload from
		// setUserVisibleHint.
		controller = new PedidoItemController(context);
		pedidoController = new PedidoController(context);
		itemController = new ItemController(context);
		pecaController = new PecaController(context);
		tabelaController = new TabelaPrecoController(context);
		condicaoController = new CondicaoPagamentoController(context);

		id = (EditText) view.findViewById(R.id.CadastroID);
		referencia = (AutoCompleteTextView) view
				.findViewById(R.id.ItemReferencia);
		referencia.setOnItemClickListener(this);
		referencia.addTextChangedListener(this);

		gravar = (Button) view.findViewById(R.id.Gravar);
		gravar.setOnClickListener(this);
		tabelaPecas = (TableLayout) view.findViewById(R.id.tableLayoutPecas);
		tabelaDigitado = (TableLayout) view
				.findViewById(R.id.tableLayoutDigitado);
		// ListarPedido comes last because it needs gravar and the controllers assigned above.
		CarregaProdutos();
		ListarPedido();
	}

	private void CarregaProdutos() {

		// Fills the suggestions with the Nome column of every row returned, in cursor order.
		Cursor c = itemController.Listar(0, 0);

		ArrayList<String> list = new ArrayList<String>();

		c.moveToFirst();
		while (!c.isAfterLast()) {
			list.add(c.getString(c.getColumnIndex("Nome")));
			c.moveToNext();
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, list);

		referencia.setAdapter(adapter);

	}

	private void CarregaPecas(String nome) {

		// Per-item state is reset so nothing from an earlier product leaks into the tags or into
		// the first-color check.
		itemId = 0;
		corId = 0;
		corIdAnt = 0;
		tamanhoId = 0;
		grade = "";

		tabelaPecas.removeAllViews();

		Cursor c = itemController.Listar(nome);

		while (c.moveToNext()) {
			itemId = Util.ConverteLong(c.getInt(c.getColumnIndex("ID")));
			corIdAnt = 0;
			Cursor c1 = pecaController.ListarCorPorItem(itemId);

			while (c1.moveToNext()) {
				corId = Util.ConverteLong(c1.getInt(c1.getColumnIndex("CorId")));
				// corIdAnt is zero only for an item's first color, so the name, price and size
				// header rows are drawn once per item, with size headers taken from that first
				// color.
				if (corIdAnt == 0) {

					// Item

					TextView tvItem = new TextView(context);
					tvItem.setText(c.getString(c.getColumnIndex("Nome")));

					tabelaPecas.addView(tvItem, new TableLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					// Mudar cor

					corIdAnt = corId;

					// Grade

					TableRow gradeRow = new TableRow(context);

					// Blank cell lining up with the color label column of the rows below.
					TextView tvGrade = new TextView(context);
					tvGrade.setText("");
					gradeRow.addView(tvGrade);

					Cursor c2 = pecaController.ListarGradePorItem(itemId);
					while (c2.moveToNext()) {
						grade = c2.getString(c2.getColumnIndex("Grade"));
						preco = tabelaController.RetornaPreco(tabelaPrecoID, itemId, grade,
								prazo);
						TableRow.LayoutParams params = new TableRow.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);

						TextView tvPreco = new TextView(context);
						tvPreco.setText("R$" + Util.FormataDecimal(preco));
						tvPreco.setGravity(Gravity.CENTER);
						// Stripes every other grade, starting with the first at position 0.
						if ((c2.getPosition() % 2) == 0) {
							tvPreco.setBackgroundColor(getResources()
									.getColor(android.R.color.holo_blue_light));
						}

						// Each price cell spans as many columns as its grade has sizes, so it sits
						// above them; a grade with sizes P and M and another with G give cells
						// spanning 2 and 1.
						params.span = pecaController.ListarTamanhoPorItemGrade(
								itemId, grade).getCount();

						gradeRow.addView(tvPreco, params);
					}
					c2.close();
					tabelaPecas.addView(gradeRow, new TableLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					// Tamanho

					TableRow tamanhoRow = new TableRow(context);

					TextView tvTamanho = new TextView(context);
					tvTamanho.setText("");
					tamanhoRow.addView(tvTamanho);

					Cursor c3 = pecaController.ListarTamanhoPorItemCor(itemId,
							corId);
					while (c3.moveToNext()) {
						tvTamanho = new TextView(context);
						tvTamanho.setText(c3.getString(c3
								.getColumnIndex("TamanhoNome")));
						tvTamanho.setGravity(Gravity.CENTER);
						tamanhoRow.addView(tvTamanho);
					}
					c3.close();

					tabelaPecas.addView(tamanhoRow, new TableLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
				}

				TableRow corRow = new TableRow(context);

				TextView tvCor = new TextView(context);
				tvCor.setText("Cor " + c1.getString(c1.getColumnIndex("CorNome")));
				corRow.addView(tvCor);

				Cursor c2 = pecaController.ListarTamanhoPorItemCor(itemId, corId);

				while (c2.moveToNext()) {

					tamanhoId = c2.getLong(c2.getColumnIndex("TamanhoId"));
					preco = tabelaController.RetornaPreco(tabelaPrecoID, itemId,
							c2.getString(c2.getColumnIndex("Grade")), prazo);

					EditText editText = new EditText(context);
					editText.setEms(2);
					editText.setGravity(Gravity.CENTER);
					editText.setSelectAllOnFocus(true);
					editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					// This tag is the only link to Gravar, which rebuilds the same
					// itemId_corId_tamanhoId string to find the field again.
					editText.setTag(Util.ConverteString(itemId) + "_"
							+ Util.ConverteString(corId) + "_"
							+ Util.ConverteString(tamanhoId));
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);

					// Inactive pieces, or pieces whose price comes back as zero, get a read-only
					// field.
					if (c2.getLong(c2.getColumnIndex("Inativo")) == 1
							|| preco == 0) {
						editText.setEnabled(false);
					} else {
						editText.setEnabled(true);
					}
					// Prefills the quantity already on the order for this item, color and size.
					PedidoItem p = controller.ProcuraItemNoPedido(pedido_id,
							itemId, corId, tamanhoId);

					if (p != null)
						editText.setText(Util.FormataInteiro(p.getQuantidade()));

					corRow.addView(editText);
				}
				c2.close();

				tabelaPecas.addView(corRow,
						new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
			}
			c1.close();
		}
		c.close();

	}

	private void ListarPedido() {

		// The header row supplies the price table and payment condition whose average term
		// CarregaPecas and Gravar use for prices.
		Cursor c = pedidoController.Listar(pedido_id);
		if (c != null && c.moveToFirst()) {
			tabelaPrecoID = c.getLong(c.getColumnIndex("TabelaPrecoID"));
			prazo = condicaoController.RetornaPrazoMedio(c.getLong(c
					.getColumnIndex("CondicaoPagamentoID")));

			ListarPedidoItem();

			// A header with a positive ID hides and disables the save button, leaving onClick no
			// way to reach Gravar.
			if (c.getLong(c.getColumnIndex("ID")) > 0) {
				gravar.setEnabled(false);
				gravar.setVisibility(View.GONE);
			}

			c.close();
		}
	}

	private void ListarPedidoItem() {

		// Holds the CodigoComposto-CorNome key of the summary row being filled; empty means no row
		// has started yet.
		String coditem = "";

		tabelaDigitado.removeAllViews();

		// One row per size used on the order; its positions are the summary's size columns, and
		// the cursor is reused below as a column index.
		Cursor Tamanhos = controller.ListarTamanhosPorPedido_Id(pedido_id);

		if (Tamanhos.getCount() > 0) {
			// Screen title
			TableRow tituloRow = new TableRow(context);
			TableRow row = new TableRow(context);

			TextView tvTitulo = new TextView(context);
			tvTitulo.setText(R.string.itens_pedido);
			tvTitulo.setTextAppearance(getActivity(),
					android.R.style.TextAppearance_Holo_Medium);
			TableRow.LayoutParams params = new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.span = 8;

			tituloRow.addView(tvTitulo, params);
			tabelaDigitado.addView(tituloRow, new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// Sizes
			TableRow sizesRow = new TableRow(context);
			TextView tvTamanho = new TextView(context);
			tvTamanho.setText("Ref.");
			tvTamanho.setPadding(25, 0, 25, 0);
			tvTamanho.setBackgroundResource(R.drawable.table_background);
			sizesRow.addView(tvTamanho);

			tvTamanho = new TextView(context);
			tvTamanho.setText("Cor");
			tvTamanho.setPadding(25, 0, 25, 0);
			tvTamanho.setBackgroundResource(R.drawable.table_background);
			sizesRow.addView(tvTamanho);

			int contador = 0;
			while (Tamanhos.moveToNext()) {
				TextView tvTamanhos = new TextView(context);
				tvTamanhos.setText(Tamanhos.getString(Tamanhos
						.getColumnIndex("TamanhoNome")));
				tvTamanhos.setGravity(Gravity.CENTER);
				tvTamanhos.setPadding(25, 0, 25, 0);

				tvTamanhos.setBackgroundResource(R.drawable.table_background);
				// Even size columns get the gray background, matching the quantity cells below
				// them.
				if (contador % 2 == 0) {
					tvTamanhos
							.setBackgroundResource(R.drawable.table_background_gray);
				}

				contador++;
				sizesRow.addView(tvTamanhos);
			}
			tvTamanho = new TextView(context);
			tvTamanho.setText("Qtde");
			tvTamanho.setGravity(Gravity.END);
			tvTamanho.setPadding(25, 0, 25, 0);
			tvTamanho.setBackgroundResource(R.drawable.table_background);
			sizesRow.addView(tvTamanho);

			tvTamanho = new TextView(context);
			tvTamanho.setText("Valor");
			tvTamanho.setGravity(Gravity.END);
			tvTamanho.setPadding(25, 0, 25, 0);
			tvTamanho.setBackgroundResource(R.drawable.table_background);
			sizesRow.addView(tvTamanho);

			tabelaDigitado.addView(sizesRow, new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// Order
			Cursor c1 = controller.ListarQuantidadePorPedido_Id(pedido_id);

			// Totals for the current summary row; contador counts its size cells and ultimaColuna
			// is the position of the last size column filled, -1 before any.
			float qtdeTotal = 0;
			float valorTotal = 0;
			contador = 0;
			int ultimaColuna = -1;

			while (c1.moveToNext()) {
				String position = c1.getString(c1
						.getColumnIndex("CodigoComposto"))
						+ "-"
						+ c1.getString(c1.getColumnIndex("CorNome"));
				// Lines with the same code and color share one summary row; a new key first closes
				// the previous row.
				if (position.equals(coditem) == false) {

					if (coditem.equals("") == false) {
						// Pads the size columns after the last one filled,
						// Tamanhos.getCount()-1-ultimaColuna cells, so three sizes with only
						// column 0 filled add two blanks; then the row's quantity and value totals
						// are appended.
						TextView tvQtde = new TextView(context);

						// Fechar colunas restantes

						for (int i = ultimaColuna; i < (Tamanhos.getCount() - 1); i++) {
							tvQtde = new TextView(context);
							tvQtde.setText("");
							tvQtde.setPadding(25, 0, 25, 0);
							tvQtde.setBackgroundResource(R.drawable.table_background);
							if (contador % 2 == 0) {
								tvQtde.setBackgroundResource(R.drawable.table_background_gray);
							}
							row.addView(tvQtde);
							contador++;
						}
						tvQtde = new TextView(context);
						tvQtde.setText(Util.FormataInteiro(qtdeTotal));
						tvQtde.setGravity(Gravity.END);
						tvQtde.setPadding(25, 0, 25, 0);
						tvQtde.setBackgroundResource(R.drawable.table_background);
						row.addView(tvQtde);

						tvQtde = new TextView(context);
						tvQtde.setText(Util.FormataDecimal(valorTotal));
						tvQtde.setGravity(Gravity.END);
						tvQtde.setPadding(25, 0, 25, 0);
						tvQtde.setBackgroundResource(R.drawable.table_background);
						row.addView(tvQtde);

						tabelaDigitado.addView(row,
								new TableLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT));
						// The finished row is already in the table; a fresh one is started for the
						// new key.
						row = new TableRow(context);

					}
					TextView tvQtde = new TextView(context);
					tvQtde.setText(c1.getString(c1
							.getColumnIndex("CodigoComposto")));
					tvQtde.setPadding(25, 0, 25, 0);
					tvQtde.setBackgroundResource(R.drawable.table_background);
					row.addView(tvQtde);

					tvQtde = new TextView(context);
					tvQtde.setText(c1.getString(c1.getColumnIndex("CorNome")));
					tvQtde.setGravity(Gravity.CENTER);
					tvQtde.setPadding(25, 0, 25, 0);
					tvQtde.setBackgroundResource(R.drawable.table_background);
					row.addView(tvQtde);

					// Zerar contador de quantidade e voltar coluna para o
					// início
					qtdeTotal = 0;
					contador = 0;
					ultimaColuna = -1;
					valorTotal = 0;

				}

				// Totals add every line of the key, whatever its size.
				qtdeTotal += c1.getFloat(c1.getColumnIndex("Quantidade"));
				valorTotal += c1.getFloat(c1.getColumnIndex("ValorTotal"));
				// Scans size columns from the start but only past ultimaColuna, adding a blank for
				// each skipped size and the quantity at the matching one, where moveToLast ends
				// the scan. With sizes P, M, G and lines M=2 then G=1, the first line adds a blank
				// and 2 (ultimaColuna 1), the second adds only 1 (ultimaColuna 2).
				Tamanhos.moveToFirst();
				while (!Tamanhos.isAfterLast()) {

					if (Tamanhos.getPosition() > ultimaColuna) {
						String TamanhoNome;
						TamanhoNome = Tamanhos.getString(Tamanhos
								.getColumnIndex("TamanhoNome"));
						String TamanhoNomeAtual = c1.getString(c1
								.getColumnIndex("TamanhoNome"));

						TextView tvQuantidade = new TextView(context);
						tvQuantidade.setGravity(Gravity.CENTER);
						tvQuantidade.setPadding(25, 0, 25, 0);
						tvQuantidade
								.setBackgroundResource(R.drawable.table_background);
						if (contador % 2 == 0) {
							tvQuantidade
									.setBackgroundResource(R.drawable.table_background_gray);
						}

						if (TamanhoNome.equals(TamanhoNomeAtual)) {
							tvQuantidade.setText(c1.getString(c1
									.getColumnIndex("Quantidade")));
							ultimaColuna = Tamanhos.getPosition();
							Tamanhos.moveToLast();
						} else
							tvQuantidade.setText("");
						row.addView(tvQuantidade);
						contador++;
					}

					Tamanhos.moveToNext();
				}

				// Remembered so the next line can tell whether it continues this row.
				coditem = position;
			}

			// Fechar colunas restantes
			TextView tvQuantidade = null;
			// Closes the last row the same way; contador is the number of size cells already in
			// it, so i starts at the first empty column and i % 2 gives the same striping.
			for (int i = contador; i < Tamanhos.getCount(); i++) {
				tvQuantidade = new TextView(context);

				tvQuantidade.setGravity(Gravity.CENTER);
				tvQuantidade.setPadding(25, 0, 25, 0);
				tvQuantidade.setBackgroundResource(R.drawable.table_background);
				if (i % 2 == 0) {
					tvQuantidade
							.setBackgroundResource(R.drawable.table_background_gray);
				}
				tvQuantidade.setText("");

				row.addView(tvQuantidade);
			}

			tvQuantidade = new TextView(context);
			tvQuantidade.setText(Util.FormataInteiro(qtdeTotal));
			tvQuantidade.setGravity(Gravity.END);
			tvQuantidade.setPadding(25, 0, 25, 0);
			tvQuantidade.setBackgroundResource(R.drawable.table_background);
			row.addView(tvQuantidade);

			tvQuantidade = new TextView(context);
			tvQuantidade.setText(Util.FormataDecimal(valorTotal));
			tvQuantidade.setGravity(Gravity.END);
			tvQuantidade.setPadding(25, 0, 25, 0);
			tvQuantidade.setBackgroundResource(R.drawable.table_background);
			row.addView(tvQuantidade);

			tabelaDigitado.addView(row, new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private void Gravar(View v) {
		// mensagem stays empty unless a line was saved, deleted or failed, and only then is the
		// screen refreshed.
		mensagem = "";
		PedidoItem p;
		// Walks the same items, colors and sizes as CarregaPecas for the chosen name, so each tag
		// built below can match a field of the grid.
		Cursor c = itemController.Listar(nome);
		while (c.moveToNext()) {
			itemId = Util.ConverteLong(c.getInt(c.getColumnIndex("ID")));

			corIdAnt = 0;
			Cursor c1 = pecaController.ListarCorPorItem(itemId);

			while (c1.moveToNext()) {
				corId = Util.ConverteLong(c1.getInt(c1.getColumnIndex("CorId")));
				Cursor c2 = pecaController.ListarTamanhoPorItemCor(itemId,
						corId);

				while (c2.moveToNext()) {
					grade = c2.getString(c2.getColumnIndex("Grade"));
					tamanhoId = c2.getLong(c2.getColumnIndex("TamanhoId"));
					pecaId = c2.getLong(c2.getColumnIndex("ID"));
					String tag = Util.ConverteString(itemId) + "_"
							+ Util.ConverteString(corId) + "_"
							+ Util.ConverteString(tamanhoId);
					campo = (EditText) tabelaPecas.findViewWithTag(tag);

					// A null field means the grid no longer shows this piece, as after the
					// reference text was edited, so nothing changes for it.
					if (campo != null) {
						quantidade = Util.ConverteLong(campo.getText()
								.toString());

						p = controller.ProcuraItemNoPedido(pedido_id, itemId,
								corId, tamanhoId);

						// A positive quantity creates or updates the line; otherwise an existing
						// line for the piece is deleted, and with no line nothing happens.
						if (quantidade > 0) {
							if (p == null) {
								// New lines start with both ids set to zero.
								p = new PedidoItem();
								p.set_id(0L);
								p.setID(0L);
							}
							p.setPedido_Id(pedido_id);
							p.setPecaId(pecaId);
							p.setItemId(itemId);
							p.setCorId(corId);
							p.setTamanhoId(tamanhoId);
							p.setQuantidade(quantidade);
							// The price is looked up again at save time for this piece's grade,
							// from the order's table and term.
							p.setPreco(tabelaController.RetornaPreco(
									tabelaPrecoID, itemId, grade, prazo));
							p.setSortido(0L);

							try {
								controller.Persistir(new PedidoItem[] { p });
								// An error met on an earlier piece is kept, so the toast reports it.
								if (mensagem.equals("")) mensagem = "Produto gravado com sucesso!";
							} catch (PedidoException e) {
								e.printStackTrace();
								mensagem = e.getMessage();
							}
						} else {
							if (p != null) {
								if (mensagem.equals("")) mensagem = "Produto gravado com sucesso!";
								controller.Excluir(p.get_id());
							}
						}
					}
				}
			}
		}

		if (!mensagem.equals("")) {
			Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
			// Clears the grid and the product name so the next entry starts from a new selection,
			// then rebuilds the summary with the stored lines.
			tabelaPecas.removeAllViews();
			referencia.setText("");
			ListarPedidoItem();
		}
	}

	/**
	 * Switches the activity's pager to its first page, where onItemClick sends the user when no
	 * order id exists.
	 */
	private void PedidosCapa() {
		((PedidosActivity) getActivity()).getViewPager().setCurrentItem(0);
	}

}
