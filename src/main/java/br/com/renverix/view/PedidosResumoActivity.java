/*
 * Shows a summary of one stored order and lets the user clone it, create a bonus order from it, or
 * return to the main screen. onCreate reads the order's internal id from the "Pedido_id" extra.
 * CarregaDados then binds the fields and buttons, and ListarPedido fills them, so pedido stays
 * null when the id is zero or the lookup finds nothing. Clonar and Bonificar copy header fields
 * from pedido into a new order saved through PedidoController. Cloning also copies the item rows
 * and opens the main screen, while bonifying opens the order header screen.
 */
package br.com.renverix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.renverix.R;
import br.com.renverix.model.Cliente;
import br.com.renverix.model.Pedido;
import br.com.renverix.model.PedidoItem;
import br.com.renverix.model.controller.ClienteController;
import br.com.renverix.model.controller.PedidoController;
import br.com.renverix.model.controller.PedidoItemController;
import br.com.renverix.model.exception.PedidoException;
import br.com.renverix.util.Util;

public class PedidosResumoActivity extends Activity implements View.OnClickListener {

	// Componentes
	private Context context;
	/**
	 * Loads the order, computes its piece count and total, saves new orders and issues new order
	 * numbers for clones.
	 */
	private PedidoController controller;
	private PedidoItemController itemController;
	private EditText numeroPedido;
	private EditText cliente;
	private EditText totalPecas;
	private EditText valor;
	private EditText situacao;
	private Button finalizar;
	private Button clonar;
	private Button bonificar;

	// Variaveis iniciais
	private long pedido_id;
	/**
	 * Set by ListarPedido and null until then or when no order matches; Clonar and Bonificar
	 * return at once while it is null.
	 */
	private Pedido pedido;
	/**
	 * Holds the source order's item rows while Clonar copies them, and is closed once the loop
	 * ends.
	 */
	private Cursor cursor;

	// Mensagens
	private String mensagem;
	/**
	 * Local id returned when the new order is saved; it becomes the parent id of cloned items and
	 * the extra handed to the next screen.
	 */
	private long _id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedidos_resumo);

		// Dados Iniciais
		Bundle extras = getIntent().getExtras();
		// getLong returns 0 for an absent key, which makes CarregaDados skip loading the order.
		pedido_id = extras.getLong("Pedido_id");

		// Inicia
		CarregaDados();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_pedidos_resumo, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// The activity is the click listener for all three buttons registered in CarregaDados, so
		// the clicked view's id picks the action.
		if (v.getId() == R.id.Clonar){
			Clonar();
		}else if (v.getId() == R.id.Bonificar){
			Bonificar();
		}else if (v.getId() == R.id.Finalizar){
			Finalizar();
		}
	}	
	
	/**
	 * Must run after setContentView, because every findViewById below looks up views in that
	 * layout.
	 */
	private void CarregaDados(){
		context = this;
		controller = new PedidoController(context);
		itemController = new PedidoItemController(context);

		// Parametros iniciais
		numeroPedido = (EditText) findViewById(R.id.ResumoNumeroPedido);
		cliente = (EditText) findViewById(R.id.ResumoCliente);
		totalPecas = (EditText) findViewById(R.id.ResumoPecas);
		valor = (EditText) findViewById(R.id.ResumoValor);
		situacao = (EditText) findViewById(R.id.ResumoSituacao);
		
		// Botão finalizar
		finalizar = (Button) findViewById(R.id.Finalizar);
		finalizar.setOnClickListener(this);
		
		// Botão clonar
		clonar = (Button) findViewById(R.id.Clonar);
		clonar.setOnClickListener(this);
		
		// Botão bonificar
		bonificar = (Button) findViewById(R.id.Bonificar);
		bonificar.setOnClickListener(this);
		
		// Lista pedido
		if (pedido_id>0){
			ListarPedido();
		}
		
	}
	
	private void ListarPedido(){
		pedido = controller.BuscarPorIdInterno(pedido_id);
		
		if (pedido!=null){
			// Busca dados do cliente
			Cliente c;
			ClienteController clienteController = new ClienteController(context);
			
			// Busca registro
			c = clienteController.BuscarPor_id(pedido.getCliente_ID());
			
			//Verifica se encontrou o cliente
			if (c == null){
				// When the local lookup finds no client, the order's address id is tried as an
				// external id instead.
				c = clienteController.BuscarPorIdExterno(pedido.getClienteEnderecoID());
			}
			
			// Preenche campos
			numeroPedido.setText(pedido.getNumeroPedidoRepresentante());
			// Shows the client as external ID, a dash and the name, for example ID 15 becomes "15
			// - " followed by the name.
			cliente.setText(c.getID() + " - " + c.getNome());
			// Piece count and total are computed by the controller from the order's items, not
			// read from pedido.
			totalPecas.setText(Util.ConverteString(controller.TotalPecas(pedido_id)));
			valor.setText(Util.FormataDecimal(controller.TotalPedido(pedido_id)));
			situacao.setText(pedido.getSituacaoPedido());
		}
	}
	
	private void Clonar(){
		// With no order loaded there is nothing to clone.
		if (pedido == null) return;
		// Bonus orders get "-B" appended by Bonificar, so any number containing an uppercase B
		// cannot be cloned and gets the bonus error toast.
		if (!pedido.getNumeroPedidoRepresentante().contains("B")){
			Pedido pedidoClone = new Pedido();
			
			pedidoClone.setUnidadeEmpresaID(this.pedido.getUnidadeEmpresaID());
			pedidoClone.setRepresentanteID(this.pedido.getRepresentanteID());
			pedidoClone.setCliente_ID(this.pedido.getCliente_ID());
			pedidoClone.setClienteEnderecoID(this.pedido.getClienteEnderecoID());
			// Unlike a bonus order, a clone gets a fresh number from the controller for the
			// logged-in representative.
			pedidoClone.setNumeroPedidoRepresentante(controller.NovoNumeroPedido(Util.RepresentanteLogado(context)));
			pedidoClone.setTabelaPrecoID(this.pedido.getTabelaPrecoID());
			pedidoClone.setCondicaoPagamentoID(this.pedido.getCondicaoPagamentoID());
			// Emission and delivery dates both start as today instead of the source order's dates.
			pedidoClone.setDataEmissao(Util.DataAtual());
			pedidoClone.setDataEntrega(Util.DataAtual());
			pedidoClone.setFormaPagamento(this.pedido.getFormaPagamento());
			pedidoClone.setNumeroPedidoCliente(this.pedido.getNumeroPedidoCliente());
			pedidoClone.setTipoFrete(this.pedido.getTipoFrete());
			pedidoClone.setMarcaPedido(this.pedido.getMarcaPedido());
			pedidoClone.setPedidoMostruario(this.pedido.getPedidoMostruario());
			pedidoClone.setValorPedido(this.pedido.getValorPedido());
			pedidoClone.setStatus("D"); //Em digitação
			pedidoClone.setSituacaoPedido("EM DIGITAÇÃO");
			pedidoClone.setEnviarEmail(this.pedido.getEnviarEmail());

			try {
				// Persistir o registro
				Pedido[] pedidos = new Pedido[1];
				
				pedidos[0] = pedidoClone;
				// Persistir takes an array, so the single order is wrapped in a one-element array;
				// its return value is the new order's local id.
				_id = controller.Persistir(pedidos);
				// Cleared only after the header save succeeds; if Persistir throws, the catch sets
				// the message instead.
				mensagem = "";
				
				// Persiste o item do pedido
				cursor = itemController.ListarPorPedido_Id(this.pedido.get_id());
				if (cursor != null && cursor.moveToFirst()) {
					for (int i = 0; i < cursor.getCount(); i++) {
						PedidoItem item = new PedidoItem();
						// Both item ids are set to 0 instead of being copied, and Sortido is reset
						// to 0, while piece, item, color, size, quantity and price are copied.
						item.set_id(0);
						item.setPedido_Id(_id);
						item.setID(0);
						item.setPecaId(cursor.getLong(cursor.getColumnIndex("PecaId")));
						item.setItemId(cursor.getLong(cursor.getColumnIndex("ItemId")));
						item.setCorId(cursor.getLong(cursor.getColumnIndex("CorId")));
						item.setTamanhoId(cursor.getLong(cursor.getColumnIndex("TamanhoId")));
						item.setQuantidade(cursor.getFloat(cursor.getColumnIndex("Quantidade")));
						item.setPreco(cursor.getFloat(cursor.getColumnIndex("Preco")));
						item.setSortido(0);
						
						try {
							itemController.Persistir(new PedidoItem[]{item});						
						} catch (PedidoException e) {
							e.printStackTrace();
							mensagem = e.getMessage();
						} finally{
							// Advancing in finally keeps the loop moving after a failed item, so
							// later items are still copied and only the last failure's message is
							// shown.
							cursor.moveToNext();
						}
					}
				}
				if (cursor != null) cursor.close();
				
				//Lista pedidos
				SelecionaCliente(_id);
				
			} catch (PedidoException e) {
				e.printStackTrace();
				mensagem = e.getMessage();
			} finally{
				// Mostra mensagem
				if (!mensagem.equals("")){
					Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			Toast.makeText(context, R.string.pedidos_erro_bonificado, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void Bonificar(){
		if (pedido == null) return;
		if (!pedido.getNumeroPedidoRepresentante().contains("B")){
			// Verifica se o numero do pedido já existe e coloca B
			Pedido p = controller.BuscarPorNumeroPedidoRepresentante(pedido.getRepresentanteID(), pedido.getNumeroPedidoRepresentante() + "-B");
			
			if (p==null){
				Pedido pedidoBonus = new Pedido();
				
				pedidoBonus.setUnidadeEmpresaID(this.pedido.getUnidadeEmpresaID());
				pedidoBonus.setRepresentanteID(this.pedido.getRepresentanteID());
				pedidoBonus.setCliente_ID(this.pedido.getCliente_ID());
				pedidoBonus.setClienteEnderecoID(this.pedido.getClienteEnderecoID());
				pedidoBonus.setNumeroPedidoRepresentante(this.pedido.getNumeroPedidoRepresentante() +  "-B");
				pedidoBonus.setTabelaPrecoID(this.pedido.getTabelaPrecoID());
				pedidoBonus.setCondicaoPagamentoID(198); //Pagamento Bonificação
				pedidoBonus.setDataEmissao(Util.DataAtual());
				pedidoBonus.setDataEntrega(Util.DataAtual());
				pedidoBonus.setNumeroPedidoCliente(this.pedido.getNumeroPedidoCliente());
				pedidoBonus.setTipoFrete(this.pedido.getTipoFrete());
				// Payment form, mark and showroom flag are fixed for bonus orders rather than
				// copied, and the order value is left unset.
				pedidoBonus.setFormaPagamento("Bonificação");
				pedidoBonus.setMarcaPedido("BRINDE/BONIFICAÇÃO");
				pedidoBonus.setPedidoMostruario("O");
				pedidoBonus.setStatus("D"); //Em digitação
				pedidoBonus.setSituacaoPedido("EM DIGITAÇÃO");
				pedidoBonus.setEnviarEmail(this.pedido.getEnviarEmail());

				try {
					// Persistir o registro
					Pedido[] pedidos = new Pedido[1];
					
					pedidos[0] = pedidoBonus;
					_id = controller.Persistir(pedidos);
					mensagem = "";
					
					// Redireciona para a página de capa do pedido 
					PedidosCapa();
				} catch (PedidoException e) {
					e.printStackTrace();
					mensagem = e.getMessage();
				} finally{
					// Mostra mensagem
					if (!mensagem.equals("")){
						Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				Toast.makeText(context, R.string.pedidos_erro_bonificado, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(context, R.string.pedidos_erro_bonificado, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void Finalizar(){	
	    Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        // Position 2 is passed to the main screen; finishing this activity keeps it out of the
        // back stack.
        bundle.putInt("Posicao", 2);
        intent.putExtras(bundle);
        
        startActivity(intent);
        
        this.finish();
	}
	
	private void PedidosCapa(){
		Intent k = new Intent(context, PedidosActivity.class);
		k.putExtra("Pedido_id", _id);
		startActivity(k);
	}
	
	/**
	 * The parameter shadows the pedido_id field, so the new clone's id is sent rather than the
	 * source order's id.
	 */
	private void SelecionaCliente(long pedido_id){
		// Cria um intent para representantes
		Intent intent = new Intent(context, MainActivity.class);

		// recebe os parametros
		Bundle bundle = new Bundle();
		bundle.putInt("Posicao", 1); // posição onde começa
		// Tells the main screen to open on position 1 and go to the orders screen for this id.
		bundle.putBoolean("VaiProPedidos", true); // verdadeiro para ir para pedidos
		bundle.putLong("Pedido_id", pedido_id); // número do pedido na base

		// Define os dados
		intent.putExtras(bundle);

		// Chama activity
		startActivity(intent);		
	}}
