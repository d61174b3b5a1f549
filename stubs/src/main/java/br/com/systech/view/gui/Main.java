package br.com.systech.view.gui;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.Usuario;
import br.com.systech.classes.dao.EmpresaDAO;
import br.com.welrario.view.administradoracartao.AdministradoraCartaoView;
import br.com.welrario.view.administradoracartao.regrataxa.RegraTaxaView;
import br.com.welrario.view.centroresultado.CentroResultadoView;
import br.com.welrario.view.conciliacao.ConciliacaoExtratoBancarioView;
import br.com.welrario.view.conta.ContaView;
import br.com.welrario.view.conta.contapadrao.ContaPadraoView;
import br.com.welrario.view.conta.planoconta.PlanoContaView;
import br.com.welrario.view.contabancaria.ContaBancariaView;
import br.com.welrario.view.extratobancario.ImportacaoExtratoBancario;
import br.com.welrario.view.extratofinanceiro.ExtratoFinanceiroView;
import br.com.welrario.view.historicocontabil.HistoricoContabilView;
import br.com.welrario.view.lancamento.LancamentoFinanceiroView;
import br.com.welrario.view.natureza.NaturezaView;
import br.com.welrario.view.tipoconta.TipoContaView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroView;

/**
 * Stand-in for the host ERP's main window (br.com.systech, not available from any registry), and
 * the program's start. Its "Financeiro" menu opens the module's top-level screens, which take
 * this window as owner. Sign-in is not rebuilt: the company and the user come from settings (a
 * system property, then an environment variable, then a default).
 */
public class Main extends JFrame {

	private static final long serialVersionUID = 1L;

	private final EmpresaDAO empresaDAO = new EmpresaDAO();

	public Main() {
		super("Sistema - Financeiro");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JMenu financeiro = new JMenu("Financeiro");
		adicionarTela(financeiro, "Plano de contas", () -> new PlanoContaView(this).setVisible(true));
		adicionarTela(financeiro, "Tipos de conta", () -> new TipoContaView(this).setVisible(true));
		adicionarTela(financeiro, "Contas bancárias", () -> new ContaBancariaView(this).setVisible(true));
		adicionarTela(financeiro, "Contas", () -> new ContaView(this).setVisible(true));
		adicionarTela(financeiro, "Históricos contábeis", () -> new HistoricoContabilView(this).setVisible(true));
		adicionarTela(financeiro, "Naturezas", () -> new NaturezaView(this).setVisible(true));
		adicionarTela(financeiro, "Centros de resultado", () -> new CentroResultadoView(this).setVisible(true));
		adicionarTela(financeiro, "Administradoras de cartão", () -> new AdministradoraCartaoView(this).setVisible(true));
		adicionarTela(financeiro, "Regras de taxa", () -> new RegraTaxaView(this).setVisible(true));
		adicionarTela(financeiro, "Títulos a pagar e a receber", () -> new TituloFinanceiroView(this).setVisible(true));
		adicionarTela(financeiro, "Regras de extrato", () -> new ExtratoFinanceiroView(this).setVisible(true));
		adicionarTela(financeiro, "Contas padrão", () -> new ContaPadraoView(this).setVisible(true));
		adicionarTela(financeiro, "Lançamentos financeiros", () -> new LancamentoFinanceiroView(this).setVisible(true));
		adicionarTela(financeiro, "Importar extrato bancário (OFX)", () -> new ImportacaoExtratoBancario(this, true).setVisible(true));
		adicionarTela(financeiro, "Conciliação bancária", () -> new ConciliacaoExtratoBancarioView(this).setVisible(true));

		JMenuBar barra = new JMenuBar();
		barra.add(financeiro);
		setJMenuBar(barra);

		setSize(800, 600);
		setLocationRelativeTo(null);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new Main().setVisible(true));
	}

	/**
	 * The company whose code is in welrario.empresa / WELRARIO_EMPRESA (default 1), read from
	 * EMPRESA on each call; null when there is no such company.
	 */
	public Empresa getEmpresaPrincipal() {
		return empresaDAO.get(configuracao("welrario.empresa", "WELRARIO_EMPRESA", "1"));
	}

	/**
	 * The user whose id is in welrario.usuario / WELRARIO_USUARIO (default 1).
	 */
	public Usuario getUsuario() {
		return new Usuario(Integer.parseInt(configuracao("welrario.usuario", "WELRARIO_USUARIO", "1").trim()));
	}

	public EmpresaDAO getEmpresaDAO() {
		return empresaDAO;
	}

	/**
	 * Adds to menu an item named nome (its text and its component name) that runs abrir.
	 */
	private static void adicionarTela(JMenu menu, String nome, Runnable abrir) {
		JMenuItem item = new JMenuItem(nome);
		item.setName(nome);
		item.addActionListener(e -> abrir.run());
		menu.add(item);
	}

	private static String configuracao(String propriedade, String variavel, String padrao) {
		String valor = System.getProperty(propriedade);
		if (valor == null || valor.isEmpty()) {
			valor = System.getenv(variavel);
		}
		return valor == null || valor.isEmpty() ? padrao : valor;
	}
}
