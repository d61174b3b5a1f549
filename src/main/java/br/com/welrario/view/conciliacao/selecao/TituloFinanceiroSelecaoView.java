/*
 * Links a chosen título to one bank statement line. The selected row's código is loaded, flagged
 * as automatic and protected, and saved. It is then written onto the statement line, which is
 * marked conciliated and saved in turn. Each save runs only after the one before reports success.
 * The conciliação screen supplies both DAOs and the main window, and it reloads only when both
 * saves succeed.
 */
package br.com.welrario.view.conciliacao.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.ExtratoBancario;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.view.conciliacao.ConciliacaoExtratoBancarioView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroView;

/**
 * Picks the título that a statement line settles: the título is linked to the line and protected
 * (the flags desconciliar clears), the line is marked conciliated, and the conciliação reloads.
 */
public class TituloFinanceiroSelecaoView extends TituloFinanceiroView {

    private final ConciliacaoExtratoBancarioView conciliacao;
    private final ExtratoBancario extratoBancario;

    public TituloFinanceiroSelecaoView(ConciliacaoExtratoBancarioView conciliacao, ExtratoBancario extratoBancario) {
        super(conciliacao.getMain(), conciliacao);
        this.conciliacao = conciliacao;
        this.extratoBancario = extratoBancario;
        changeView();
    }

    @Override
    public void selecionar() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
        } else {
            // The view row is mapped to the model row, so a sorted table still yields the código
            // of the highlighted record.
            String codigo = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), COLUNA_CODIGO).toString();
            TituloFinanceiro tituloFinanceiro = conciliacao.getTituloFinanceiroDAO().get(codigo);
            tituloFinanceiro.setTitulo_automatico(true);
            tituloFinanceiro.setTitulo_protegido(true);
            // If this save fails, the statement line stays untouched and the dialog stays open,
            // while the título object already carries both flags in memory.
            if (conciliacao.getTituloFinanceiroDAO().alterarProtecaoTitulo(tituloFinanceiro)) {
                extratoBancario.setCodigo_titulo_financeiro(tituloFinanceiro);
                extratoBancario.setConciliado(true);
                if (conciliacao.getExtratobancarioDAO().conciliarExtratoBancario(extratoBancario)) {
                    BibliotecaComponents.info(this, "Conciliação realizada com sucesso com o financeiro n° " + codigo + "!");
                    // The dialog closes first, and then the conciliação screen reloads so that it
                    // shows the newly conciliated line.
                    dispose();
                    conciliacao.carregarDados();
                }
            }
        }
    }
}
