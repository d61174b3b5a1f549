package br.com.biblioteca.construtores;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * Generates the Java source of a selection view: a subclass of an existing list view whose
 * selecionar() hands the chosen record to a GUI's combo, in the shape of the project's own
 * *SelecaoView classes (e.g. TipoContaSelecaoView).
 *
 * <p>Names are derived as follows, for extendView "Conta", guiClass "LancamentoCartaoView" and
 * selecaoViewName "LancamentoCartaoConta":
 * <ul>
 * <li>GUI folder: the GUI name without a trailing "View" or "GUI", lower-cased:
 * "lancamentocartao"; the GUI is imported from br.com.welrario.view.lancamentocartao and the
 * generated class lives in br.com.welrario.view.lancamentocartao.selecao;</li>
 * <li>bean: br.com.welrario.infra.beans.Conta;</li>
 * <li>extended list view: br.com.welrario.view.conta.ContaView (folder = extendView
 * lower-cased);</li>
 * <li>class: LancamentoCartaoContaSelecaoView, with a field lancamentoCartaoView of the GUI
 * type, which must offer getContaDAO(), resetarComboConta() and setarContaAoCombo(Conta).</li>
 * </ul>
 */
public class BibliotecaSelectedView {

	private BibliotecaSelectedView() {
	}

	/** Source text of the class &lt;selecaoViewName&gt;SelecaoView (4-space indentation). */
	public static String criarSelecaoView(String extendView, String guiClass, String selecaoViewName) {
		String pastaGui = semSufixo(guiClass).toLowerCase();
		String campoGui = primeiraMinuscula(guiClass);
		String variavelBean = primeiraMinuscula(extendView);
		String nomeClasse = selecaoViewName + "SelecaoView";

		StringBuilder codigo = new StringBuilder();
		codigo.append("package br.com.welrario.view.").append(pastaGui).append(".selecao;\n");
		codigo.append("\n");
		codigo.append("import br.com.biblioteca.BibliotecaComponents;\n");
		codigo.append("import br.com.welrario.infra.beans.").append(extendView).append(";\n");
		codigo.append("import br.com.welrario.view.").append(extendView.toLowerCase()).append(".").append(extendView).append("View;\n");
		codigo.append("import br.com.welrario.view.").append(pastaGui).append(".").append(guiClass).append(";\n");
		codigo.append("import br.com.systech.view.gui.Main;\n");
		codigo.append("\n");
		codigo.append("public class ").append(nomeClasse).append(" extends ").append(extendView).append("View {\n");
		codigo.append("\n");
		codigo.append("    private ").append(guiClass).append(" ").append(campoGui).append(";\n");
		codigo.append("\n");
		codigo.append("    public ").append(nomeClasse).append("(Main main, ").append(guiClass).append(" ").append(campoGui).append(") {\n");
		codigo.append("        super(main);\n");
		codigo.append("        this.").append(campoGui).append(" = ").append(campoGui).append(";\n");
		codigo.append("    }\n");
		codigo.append("\n");
		codigo.append("    @Override\n");
		codigo.append("    public void selecionar() {\n");
		codigo.append("        if (super.tabela.getSelectedRow() == -1) {\n");
		codigo.append("            BibliotecaComponents.alert(this, \"Por favor, selecione um registro!\");\n");
		codigo.append("        } else {\n");
		codigo.append("            String codigo = super.tabela.getModel().getValueAt(super.tabela.convertRowIndexToModel(super.tabela.getSelectedRow()), 0).toString();\n");
		codigo.append("            ").append(extendView).append(" ").append(variavelBean).append(" = ")
				.append(campoGui).append(".get").append(extendView).append("DAO().get(codigo);\n");
		codigo.append("            ").append(campoGui).append(".resetarCombo").append(extendView).append("();\n");
		codigo.append("            ").append(campoGui).append(".setar").append(extendView).append("AoCombo(").append(variavelBean).append(");\n");
		codigo.append("            dispose();\n");
		codigo.append("        }\n");
		codigo.append("    }\n");
		codigo.append("}\n");
		return codigo.toString();
	}

	private static String semSufixo(String nome) {
		if (nome.endsWith("View") && nome.length() > 4) {
			return nome.substring(0, nome.length() - 4);
		}
		if (nome.endsWith("GUI") && nome.length() > 3) {
			return nome.substring(0, nome.length() - 3);
		}
		return nome;
	}

	private static String primeiraMinuscula(String nome) {
		if (nome.isEmpty()) {
			return nome;
		}
		return Character.toLowerCase(nome.charAt(0)) + nome.substring(1);
	}
}
