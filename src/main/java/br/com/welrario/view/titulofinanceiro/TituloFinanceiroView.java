/*
 * Shows the títulos a pagar e a receber in a modal table and runs their whole cycle through
 * TituloFinanceiroDAO, LancamentoFinanceiroDAO and TituloFinanceiroHelper: creation, edit, view,
 * copy, recurring copies, deletion, quitação and estorno. Each constructor goes through iniciar(),
 * which builds the table model, then the DAOs, then the widgets, and then loads the full list; the
 * three-argument constructor then runs a text search. The actions read the code of the selected
 * row from model column COLUNA_CODIGO, read the título again from the DAO and check its current
 * state, and most refusals are raised as exceptions and shown through ErrorController's error
 * view. Each successful change reloads the list with carregarDados(), and the filter form shares
 * listParam and personalizados with update().
 */
package br.com.welrario.view.titulofinanceiro;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.enums.ErrorLevel;
import br.com.filtro.FormFilter;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ListParam;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.welrario.infra.dao.LancamentoFinanceiroDAO;
import br.com.welrario.infra.dao.TituloFinanceiroDAO;
import br.com.welrario.infra.exceptions.EstornoException;
import br.com.welrario.infra.exceptions.QuitacaoException;
import br.com.welrario.infra.helpers.TituloFinanceiroHelper;
import br.com.welrario.infra.message.EstornoMessage;
import br.com.welrario.infra.message.QuitacaoMessage;
import br.com.welrario.infra.tablemodel.TituloFinanceiroTableModel;
import br.com.welrario.view.conciliacao.ConciliacaoExtratoBancarioView;
import br.com.welrario.view.titulofinanceiro.quitacao.QuitacaoGUI;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.beans.enuns.Telas;
import br.com.systech.classes.dao.FiltroPersonalizadoDAO;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.classes.exceptions.DominiosException;
import br.com.systech.classes.tablemanager.TableManager;
import br.com.systech.view.gui.Main;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Lists the títulos a pagar e a receber. TituloFinanceiroGUI (new receita or despesa, alter, view,
 * copy) and QuitacaoGUI report back through getTitulofinanceiroDAO(), getMain() and
 * carregarDados(). The check box column marks several títulos for a quitação unified into one.
 * The conciliação opens it, and TituloFinanceiroSelecaoView uses it as a picker after
 * changeView().
 */
public class TituloFinanceiroView extends JDialog implements Observer {

    /**
     * Model column of the code: column 0 is the check box.
     */
    protected static final int COLUNA_CODIGO = 1;
    /**
     * Parameters of the last filter form opened; update() reads their current values, so filtro()
     * sets it before showing the form.
     */
    private ListParam listParam;
    /**
     * Null until the first filtro() call, in which case getParametros() adds only the fixed
     * parameters.
     */
    private List<FiltroPersonalizado> personalizados;
    private FiltroPersonalizadoDAO filtroPersonalizadoDAO;
    private Main main;
    private TituloFinanceiroTableModel tituloFinanceiroTableModel;
    private TituloFinanceiroDAO tituloFinanceiroDAO;
    /**
     * In the code shown here, only estornar() uses it, to delete the lançamentos of a quitação.
     */
    private LancamentoFinanceiroDAO lancamentoFinanceiroDAO;
    /**
     * Built over the same TituloFinanceiroDAO instance; excluir() deletes through it.
     */
    private TituloFinanceiroHelper tituloFinanceiroHelper;
    private JTextField campoPesquisa;
    private JButton pesquisar;
    private JButton filtro;
    /**
     * A field, unlike the other buttons, because the table listeners test it and changeView()
     * enables it.
     */
    private JButton selecionar;
    protected JTable tabela;

    public TituloFinanceiroView(Main main) {
        super(main, true);
        iniciar(main);
    }

    /**
     * Opened from the conciliação, over it.
     */
    public TituloFinanceiroView(Main main, ConciliacaoExtratoBancarioView conciliacao) {
        // The conciliação dialog is the owner, so this modal dialog opens over it instead of over
        // the main window.
        super(conciliacao, true);
        iniciar(main);
    }

    /**
     * Opened from the conciliação with the search already made for filtro (the code of the título
     * of a statement line).
     */
    public TituloFinanceiroView(Main main, ConciliacaoExtratoBancarioView conciliacao, String filtro) {
        // The this(...) call has already loaded the full list; the table is then loaded again with
        // the result of the search for filtro, and the box shows the same text.
        this(main, conciliacao);
        campoPesquisa.setText(filtro);
        carregarDadosFiltro(filtro);
    }

    /**
     * The model and the DAOs must exist before setResources() fills the table that
     * initComponents() creates.
     */
    private void iniciar(Main main) {
        init(main);
        initComponentsDAO();
        initComponents();
        setResources();
    }

    private void initComponents() {
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        filtro = new JButton("Filtro");
        tabela = new JTable();
        // Each button runs a method of this dialog through botao(); fechar uses dispose directly.
        JButton novaReceita = botao("Nova receita", this::novaReceita);
        JButton novaDespesa = botao("Nova despesa", this::novaDespesa);
        JButton alterar = botao("Alterar", this::alterar);
        JButton visualizar = botao("Visualizar", this::visualizar);
        JButton copiar = botao("Copiar", this::copiar);
        JButton recorrencia = botao("Recorrência", this::recorrencia);
        JButton excluir = botao("Excluir", this::excluir);
        JButton quitar = botao("Quitação", this::quitar);
        JButton estornar = botao("Estorno", this::estornar);
        JButton fechar = botao("Fechar (Esc)", this::dispose);
        selecionar = botao("Selecione (Enter)", this::selecionar);
        // Off until changeView() puts the list in selection mode.
        selecionar.setEnabled(false);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Títulos a pagar e a receber");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.setFont(new java.awt.Font("Tahoma", 0, 12));
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    carregarDadosFiltro(campoPesquisa.getText());
                }
            }
        });
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> carregarDadosFiltro(campoPesquisa.getText()));
        filtro.addActionListener(evt -> filtro());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addGap(18, 18, 18)
                .addComponent(pesquisar)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filtro)
                .addContainerGap());
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(filtro, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE));

        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Only a double click acts: in selection mode it selects the row, otherwise it opens the
        // título through visualizar(), whose form gets false as its last argument where alterar()
        // passes true.
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    if (selecionar.isEnabled()) {
                        selecionar();
                    } else {
                        visualizar();
                    }
                }
            }
        });
        // Enter acts only in selection mode; consuming the event keeps JTable's own Enter binding
        // from moving the selection to the next row.
        tabela.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER && selecionar.isEnabled()) {
                    evt.consume();
                    selecionar();
                }
            }
        });
        jScrollPane1.setViewportView(tabela);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel1)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(novaReceita)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(novaDespesa)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(alterar)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(visualizar)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(copiar)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(recorrencia)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(excluir))
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(quitar)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(estornar)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(selecionar)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(fechar)))
                .addContainerGap());
        // All eleven buttons take the width and, at the vertical link, the height of the largest
        // one.
        Component[] botoes = {novaReceita, novaDespesa, alterar, visualizar, copiar, recorrencia, excluir, quitar, estornar, selecionar, fechar};
        layout.linkSize(SwingConstants.HORIZONTAL, botoes);
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(novaReceita)
                        .addComponent(novaDespesa)
                        .addComponent(alterar)
                        .addComponent(visualizar)
                        .addComponent(copiar)
                        .addComponent(recorrencia)
                        .addComponent(excluir))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(quitar)
                        .addComponent(estornar)
                        .addComponent(selecionar)
                        .addComponent(fechar))
                .addContainerGap());
        layout.linkSize(SwingConstants.VERTICAL, botoes);

        // pack() sizes the dialog from the layout before setLocationRelativeTo(null) centres it on
        // the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Wraps the Runnable in an ActionListener that ignores the event, so any method without
     * arguments can back a button; all buttons get the same font.
     */
    private static JButton botao(String texto, Runnable acao) {
        JButton botao = new JButton(texto);
        botao.setFont(new java.awt.Font("Tahoma", 0, 12));
        botao.addActionListener(evt -> acao.run());
        return botao;
    }

    private void filtro() {
        personalizados = filtroPersonalizadoDAO.listarFiltroPersonalizado(Telas.TITULO_FINANCEIRO.name());
        listParam = new ListParam(getParametros());
        // The dialog observes this ListParam, so each notification from it runs update() with
        // these parameters.
        listParam.addObserver(this);
        new FormFilter(this, true, listParam).setVisible(true);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Ignores both arguments and queries with the values held in listParam and the custom
        // filters read by the same filtro() call.
        tituloFinanceiroTableModel.addList(tituloFinanceiroDAO.listarFiltroPersonalizado(listParam.getParams(), personalizados));
    }

    private void init(Main main) {
        this.main = main;
        tituloFinanceiroTableModel = new TituloFinanceiroTableModel();
    }

    private void initComponentsDAO() {
        tituloFinanceiroDAO = new TituloFinanceiroDAO();
        lancamentoFinanceiroDAO = new LancamentoFinanceiroDAO();
        // The helper receives this DAO instance rather than its own.
        tituloFinanceiroHelper = new TituloFinanceiroHelper(tituloFinanceiroDAO);
        filtroPersonalizadoDAO = new FiltroPersonalizadoDAO();
    }

    /**
     * Selection mode: "Selecione (Enter)", Enter on the table and a double click call
     * selecionar(), which the pickers override.
     */
    public void changeView() {
        selecionar.setEnabled(true);
    }

    public void selecionar() {
    }

    public void novaReceita() {
        // A null título opens the form for a new one; the fourth argument is true here and false
        // in novaDespesa(), the same flag that alterar() and visualizar() set only for a RECEITA.
        new TituloFinanceiroGUI(this, null, true, true, true).setVisible(true);
    }

    public void novaDespesa() {
        new TituloFinanceiroGUI(this, null, true, false, true).setVisible(true);
    }

    /**
     * A quitado, protected or unified título is not altered.
     */
    public void alterar() {
        try {
            TituloFinanceiro titulo = getTituloSelecionado();
            if (titulo == null) {
                return;
            }
            if (titulo.getData_quitacao() != null) {
                throw new QuitacaoException("Erro ao alterar", QuitacaoMessage.WARNING_TITULO_QUITADO, ErrorLevel.ALERT);
            }
            if (titulo.isTitulo_protegido()) {
                throw new QuitacaoException("Erro ao alterar", QuitacaoMessage.WARNING_TITULO_PROTEGIDO, ErrorLevel.ALERT);
            }
            verificarUnificacao(titulo, true);
            // The fourth argument is true only for a RECEITA; the last argument, true, is the one
            // visualizar() passes as false.
            new TituloFinanceiroGUI(this, titulo, true, titulo.getTipo_financeiro() == TipoFinanceiro.RECEITA, true).setVisible(true);
        } catch (DominiosException ex) {
            ErrorController.getViewError(ex, ex.getTitle(), ex.getMessage(), ex.getLevel().toString()).setVisible(true);
        }
    }

    public void visualizar() {
        TituloFinanceiro titulo = getTituloSelecionado();
        if (titulo != null) {
            new TituloFinanceiroGUI(this, titulo, true, titulo.getTipo_financeiro() == TipoFinanceiro.RECEITA, false).setVisible(true);
        }
    }

    /**
     * The copy is saved at once and opened for editing, with the focus on its value.
     */
    public void copiar() {
        TituloFinanceiro titulo = getTituloSelecionado();
        if (titulo != null) {
            // The DAO returns the code of the new título; a result of 0 is treated as no copy, so
            // nothing is reloaded or opened.
            int codigo = tituloFinanceiroDAO.duplicar(String.valueOf(titulo.getCodigo()), main.getUsuario());
            if (codigo != 0) {
                carregarDados();
                // The copy is read back by its new code so that the form gets the stored record.
                TituloFinanceiro copia = tituloFinanceiroDAO.get(String.valueOf(codigo));
                new TituloFinanceiroGUI(this, copia, true, copia.getTipo_financeiro() == TipoFinanceiro.RECEITA, true, true).setVisible(true);
            }
        }
    }

    /**
     * Copies the título once per month after its due date, as many times as asked.
     */
    public void recorrencia() {
        TituloFinanceiro titulo = getTituloSelecionado();
        if (titulo != null) {
            String resposta = JOptionPane.showInputDialog(this, "Quantidade de recorrências:", "Recorrência", JOptionPane.QUESTION_MESSAGE);
            // Only an answer made of digits, with spaces around it allowed, is used: " 3 " asks
            // for 3 copies, while Cancel (null), "-1" or "2x" do nothing.
            if (resposta != null && resposta.trim().matches("\\d+")) {
                // Any result other than 0 counts as success and reloads the list.
                if (tituloFinanceiroDAO.duplicarRecorrente(String.valueOf(titulo.getCodigo()), main.getUsuario(), Integer.parseInt(resposta.trim())) != 0) {
                    BibliotecaComponents.info(this, "Recorrência gerada com sucesso!");
                    carregarDados();
                }
            }
        }
    }

    public void excluir() {
        try {
            TituloFinanceiro titulo = getTituloSelecionado();
            if (titulo == null) {
                return;
            }
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir esse registro?", "Alerta", JOptionPane.YES_NO_OPTION);
            // && short-circuits, so the helper runs only after Yes; it decides whether the título
            // may be deleted, and a QuitacaoException from it is shown below.
            if (resposta == JOptionPane.YES_OPTION && tituloFinanceiroHelper.processarExcluirFinanceiro(String.valueOf(titulo.getCodigo()))) {
                JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                carregarDados();
            }
        } catch (QuitacaoException ex) {
            ErrorController.getViewError(ex, ex.getTitle(), ex.getMessage(), ex.getLevel().toString()).setVisible(true);
        }
    }

    /**
     * One título (checked or selected) is settled in QuitacaoGUI. Two or more checked títulos of
     * the same tipo and cliente are first unified into a new título, which is then settled.
     */
    public void quitar() {
        try {
            List<TituloFinanceiro> marcados = tituloFinanceiroTableModel.getFinanceirosSelecionados();
            // When hasLinhasSelecionadas() is true the whole checked list goes to
            // quitarUnificado() and the single path below is skipped.
            if (tituloFinanceiroTableModel.hasLinhasSelecionadas()) {
                quitarUnificado(marcados);
                return;
            }
            String codigo;
            // With exactly one row checked, that título is used even if another row is
            // highlighted; with none checked, the highlighted row is used.
            if (marcados.size() == 1) {
                codigo = String.valueOf(marcados.get(0).getCodigo());
            } else if (tabela.getSelectedRow() != -1) {
                codigo = getTableValue(tabela.getSelectedRow(), COLUNA_CODIGO);
            } else {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.ERROR_NAO_HA_TITULOS, ErrorLevel.ALERT);
            }
            // The título is read again so that the checks below see its current state, not the
            // table's.
            TituloFinanceiro titulo = tituloFinanceiroDAO.get(codigo);
            if (titulo == null) {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.WARNING_TITULO_NAO_EXISTE, ErrorLevel.ALERT);
            }
            if (titulo.getData_quitacao() != null) {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.WARNING_TITULO_JA_QUITADO, ErrorLevel.ALERT);
            }
            if (titulo.isTitulo_caixa()) {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.WARNING_TITULO_CAIXA_CARTAO, ErrorLevel.ALERT);
            }
            // With alterando false, only the link to another título is checked.
            verificarUnificacao(titulo, false);
            new QuitacaoGUI(this, titulo, true).setVisible(true);
        } catch (DominiosException ex) {
            ErrorController.getViewError(ex, ex.getTitle(), ex.getMessage(), ex.getLevel().toString()).setVisible(true);
        }
    }

    /**
     * Every título is read again and checked before anything is written, so a single failing
     * título stops the whole quitação with no change; each is compared with the first, which is
     * also compared with itself and passes.
     */
    private void quitarUnificado(List<TituloFinanceiro> marcados) throws QuitacaoException {
        List<TituloFinanceiro> titulos = new ArrayList<>();
        for (TituloFinanceiro marcado : marcados) {
            TituloFinanceiro titulo = tituloFinanceiroDAO.get(String.valueOf(marcado.getCodigo()));
            if (titulo == null) {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.ERROR_TITULOS_NAO_SELECIONADOS, ErrorLevel.ALERT);
            }
            titulos.add(titulo);
        }
        TituloFinanceiro primeiro = titulos.get(0);
        for (TituloFinanceiro titulo : titulos) {
            if (titulo.getData_quitacao() != null) {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.ERROR_TITULOS_QUITADOS, ErrorLevel.ALERT);
            }
            if (titulo.getTipo_financeiro() != primeiro.getTipo_financeiro()) {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.ERROR_TITULOS_TIPO_DIFERENTE, ErrorLevel.ALERT);
            }
            // All must share the code of the first título's cliente or fornecedor.
            if (titulo.getCodigo_cliente_fornecedor().getCodigo() != primeiro.getCodigo_cliente_fornecedor().getCodigo()) {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.ERROR_TITULOS_CLIENTE_FORNECEDOR_DIFERENTE, ErrorLevel.ALERT);
            }
            // A título that others were unified into cannot join a multiple quitação.
            if (tituloFinanceiroDAO.verificarTituloUnificadoOriginal(titulo)) {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.WARNING_TITULO_UNIFICADO_ORIGINAL_QUITACAO_MULTIPLA, ErrorLevel.ALERT);
            }
            if (titulo.isTitulo_caixa()) {
                throw new QuitacaoException("Erro na quitação", QuitacaoMessage.WARNING_TITULO_CAIXA_CARTAO, ErrorLevel.ALERT);
            }
            verificarUnificacao(titulo, false);
        }
        // Nothing is written before the user answers Yes.
        int resposta = JOptionPane.showConfirmDialog(null, QuitacaoMessage.QUESTION_TITULO_UNIFICADO, "Quitação múltipla", JOptionPane.YES_NO_OPTION);
        if (resposta != JOptionPane.YES_OPTION) {
            return;
        }
        // The new título is inserted first so that its code exists for the others to point to; a
        // code of 0 stops the operation before any of the others is changed.
        TituloFinanceiro unificado = unificar(titulos);
        int codigo = tituloFinanceiroDAO.inserirTituloUnificado(unificado);
        if (codigo == 0) {
            throw new QuitacaoException("Erro na quitação", QuitacaoMessage.WARNING_TITULO_NAO_GERADO, ErrorLevel.ERROR);
        }
        unificado.setCodigo(codigo);
        // The títulos unified are closed under the new one; deleting it gives them back its tipo
        // and status (desunificarTituloUnificadoOriginal).
        for (TituloFinanceiro titulo : titulos) {
            titulo.setCodigo_titulo_renegociado(unificado);
            titulo.setStatus_financeiro(StatusFinanceiro.FECHADO);
            titulo.setTipo_financeiro(TipoFinanceiro.UNIFICADO);
            tituloFinanceiroDAO.alterarParaTituloUnificado(titulo);
        }
        // The {codigo} mark in the message is replaced with the new code, e.g. 57 gives the text
        // with 57 in its place.
        BibliotecaComponents.info(this, QuitacaoMessage.INFO_TITULO_GERADO.replace("{codigo}", String.valueOf(codigo)));
        carregarDados();
        // The unified título is read back from the DAO so that QuitacaoGUI gets the stored record.
        new QuitacaoGUI(this, tituloFinanceiroDAO.get(String.valueOf(codigo)), true).setVisible(true);
    }

    /**
     * A new open título with the sums of the values of the títulos, their tipo and cliente, and
     * the earliest due date.
     */
    private TituloFinanceiro unificar(List<TituloFinanceiro> titulos) {
        // Reference fields come from the first título only, and the values are sums: bruto values
        // of 100.00 and 50.50 give 150.50, and due dates on the 10th and the 5th give the 5th.
        // Nothing is paid yet (valor_quitacao zero) and the emission time is now.
        TituloFinanceiro primeiro = titulos.get(0);
        TituloFinanceiro unificado = new TituloFinanceiro();
        unificado.setTipo_financeiro(primeiro.getTipo_financeiro());
        unificado.setStatus_financeiro(StatusFinanceiro.ABERTO);
        unificado.setCodigo_empresa(primeiro.getCodigo_empresa());
        unificado.setCodigo_cliente_fornecedor(primeiro.getCodigo_cliente_fornecedor());
        unificado.setCodigo_centro_resultado(primeiro.getCodigo_centro_resultado());
        unificado.setCodigo_natureza(primeiro.getCodigo_natureza());
        unificado.setCodigo_plano_conta(primeiro.getCodigo_plano_conta());
        unificado.setCodigo_conta_bancaria(primeiro.getCodigo_conta_bancaria());
        unificado.setCodigo_conta_origem(primeiro.getCodigo_conta_origem());
        unificado.setCodigo_conta_destino(primeiro.getCodigo_conta_destino());
        unificado.setCodigo_tipo_pagamento(primeiro.getCodigo_tipo_pagamento());
        unificado.setValor_total_bruto(somar(titulos, TituloFinanceiro::getValor_total_bruto));
        unificado.setValor_total_liquido(somar(titulos, TituloFinanceiro::getValor_total_liquido));
        unificado.setAcrescimo(somar(titulos, TituloFinanceiro::getAcrescimo));
        unificado.setDesconto(somar(titulos, TituloFinanceiro::getDesconto));
        unificado.setJuros(somar(titulos, TituloFinanceiro::getJuros));
        unificado.setMulta(somar(titulos, TituloFinanceiro::getMulta));
        unificado.setImposto(somar(titulos, TituloFinanceiro::getImposto));
        unificado.setTaxa(somar(titulos, TituloFinanceiro::getTaxa));
        unificado.setValor_quitacao(BigDecimal.ZERO);
        unificado.setData_emissao(LocalDateTime.now());
        // The list is not empty here, because quitarUnificado() has already read titulos.get(0),
        // so get() on the Optional finds a value.
        unificado.setData_vencimento(titulos.stream().map(TituloFinanceiro::getData_vencimento).min(LocalDateTime::compareTo).get());
        unificado.setCodigo_usuario(main.getUsuario());
        return unificado;
    }

    /**
     * The sum starts at ZERO, so an empty list gives 0; the values 10.00, 2.50 and 0 give 12.50.
     */
    private static BigDecimal somar(List<TituloFinanceiro> titulos, Function<TituloFinanceiro, BigDecimal> valor) {
        return titulos.stream().map(valor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * A título unified into another is not modified here, and when alterando neither is the one
     * they were unified into, which only a quitação settles.
     */
    private void verificarUnificacao(TituloFinanceiro titulo, boolean alterando) throws QuitacaoException {
        // A link whose code is 0 counts as no link.
        if (titulo.getCodigo_titulo_renegociado() != null && titulo.getCodigo_titulo_renegociado().getCodigo() != 0) {
            throw new QuitacaoException("Erro", QuitacaoMessage.WARNING_TITULO_UNIFICADO, ErrorLevel.ALERT);
        }
        // The DAO is asked whether other títulos were unified into this one, and only when
        // altering.
        if (alterando && tituloFinanceiroDAO.verificarTituloUnificadoOriginal(titulo)) {
            throw new QuitacaoException("Erro", QuitacaoMessage.WARNING_TITULO_UNIFICADO_ORIGINAL, ErrorLevel.ALERT);
        }
    }

    /**
     * Undoes the quitação of one título: its lançamentos and the título left for the remainder
     * are deleted, and the título is open again.
     */
    public void estornar() {
        try {
            // Estorno works on one título at a time, so any checked rows stop it.
            if (tituloFinanceiroTableModel.hasLinhasSelecionadas()) {
                throw new EstornoException("Erro no estorno", EstornoMessage.WARNING_TITULO_ESTORNO_MULTIPLO, ErrorLevel.ALERT);
            }
            TituloFinanceiro titulo = getTituloSelecionado();
            if (titulo == null) {
                return;
            }
            if (titulo.getData_quitacao() == null) {
                throw new EstornoException("Erro no estorno", EstornoMessage.WARNING_TITULO_NAO_QUITADO, ErrorLevel.ALERT);
            }
            if (titulo.isTitulo_caixa()) {
                throw new EstornoException("Erro no estorno", EstornoMessage.WARNING_TITULO_CAIXA, ErrorLevel.ALERT);
            }
            // A título that the DAO reports as an original for estorno is refused while its linked
            // título is already quitado.
            if (tituloFinanceiroDAO.verificarTituloOriginalEstorno(titulo)
                    && tituloFinanceiroDAO.getTituloVinculadoQuitado(titulo.getCodigo()) != null) {
                throw new EstornoException("Erro no estorno", QuitacaoMessage.WARNING_TITULO_QUITADO, ErrorLevel.ALERT);
            }
            // The lançamentos are deleted first; if that fails, the título and its linked título
            // are left as they are.
            if (!lancamentoFinanceiroDAO.excluirLancamentoPorFinanceiro(String.valueOf(titulo.getCodigo()))) {
                throw new EstornoException("Erro no estorno", EstornoMessage.WARNING_LANCAMENTO_NAO_PROCESSADO, ErrorLevel.ERROR);
            }
            tituloFinanceiroDAO.excluirTituloVinculado(titulo.getCodigo());
            // The título in memory is reset to open: no quitação date, nothing paid, no days
            // overdue. It is saved with alterar(), and the list is reloaded only when the save
            // returns true.
            titulo.setData_quitacao(null);
            titulo.setValor_quitacao(BigDecimal.ZERO);
            titulo.setDias_vencidos(0);
            titulo.setStatus_financeiro(StatusFinanceiro.ABERTO);
            if (tituloFinanceiroDAO.alterar(titulo)) {
                BibliotecaComponents.info(this, "Estorno efetuado com sucesso!");
                carregarDados();
            }
        } catch (DominiosException ex) {
            ErrorController.getViewError(ex, ex.getTitle(), ex.getMessage(), ex.getLevel().toString()).setVisible(true);
        }
    }

    /**
     * The título of the selected row, read again from the database; null after the alert when no
     * row is selected or the título no longer exists.
     */
    private TituloFinanceiro getTituloSelecionado() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
            return null;
        }
        // The code comes from model column COLUNA_CODIGO of the selected row, after the view row
        // is converted.
        TituloFinanceiro titulo = tituloFinanceiroDAO.get(getTableValue(tabela.getSelectedRow(), COLUNA_CODIGO));
        if (titulo == null) {
            BibliotecaComponents.alert(this, QuitacaoMessage.WARNING_TITULO_NAO_EXISTE);
        }
        return titulo;
    }

    private void carregarDadosFiltro(String filtro) {
        // The typed text goes to the DAO as it is, an empty text included.
        tituloFinanceiroTableModel.addList(tituloFinanceiroDAO.listarFiltro(filtro));
    }

    public void carregarDados() {
        tituloFinanceiroTableModel.addList(tituloFinanceiroDAO.listar());
    }

    /**
     * In the order of the DAO's filter lines, which bind their values in list order; then one
     * parameter per active custom filter.
     */
    private List<Param> getParametros() {
        List<Param> parametros = new ArrayList<>();
        parametros.add(parametro("CODIGO", "Código", ParamType.INTEGER));
        Param tipo = parametro("TIPO_FINANCEIRO", "Tipo financeiro", ParamType.LIST);
        // The LIST parameters offer every TipoFinanceiro constant and, below, every
        // StatusFinanceiro constant as choices.
        tipo.setObjects(new ArrayList<>(Arrays.asList((Object[]) TipoFinanceiro.values())));
        parametros.add(tipo);
        Param status = parametro("STATUS_FINANCEIRO", "Status financeiro", ParamType.LIST);
        status.setObjects(new ArrayList<>(Arrays.asList((Object[]) StatusFinanceiro.values())));
        parametros.add(status);
        parametros.add(parametro("CLIENTE_FORNECEDOR", "Código do cliente / fornecedor", ParamType.INTEGER));
        parametros.add(parametro("TIPO_PAGAMENTO", "Código do tipo de pagamento", ParamType.INTEGER));
        parametros.add(parametro("DATA_EMISSAO", "Data de emissão", ParamType.DATE));
        parametros.add(parametro("DATA_VENCIMENTO", "Data de vencimento", ParamType.DATE));
        parametros.add(parametro("DATA_QUITACAO", "Data de quitação", ParamType.DATE));
        if (personalizados != null) {
            // Only active custom filters become parameters, kept in the order of the list read in
            // filtro().
            personalizados.stream().filter(FiltroPersonalizado::isAtivo).forEach(filtroPersonalizado -> {
                Param paramPersonalizado = parametro(filtroPersonalizado.getNome(), filtroPersonalizado.getDescricao(), filtroPersonalizado.getTipo());
                if (ParamType.LIST.equals(filtroPersonalizado.getTipo())) {
                    // A LIST custom filter takes its choices from its lista text split on ';':
                    // "A;B" gives the two choices A and B.
                    paramPersonalizado.setObjects(Arrays.asList((Object[]) filtroPersonalizado.getLista().split(";")));
                }
                parametros.add(paramPersonalizado);
            });
        }
        return parametros;
    }

    /**
     * Builds one filter parameter from its name, label and type.
     */
    private static Param parametro(String nome, String descricao, ParamType tipo) {
        Param param = new Param();
        param.setName(nome);
        param.setDescription(descricao);
        param.setType(tipo);
        return param;
    }

    /**
     * Esc handling and the icon are set up first; then the model is filled, bound to the table,
     * and only then handed to TableManager, while the code column gets the renderer returned by
     * BibliotecaComponents.
     */
    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        carregarDados();
        tabela.setModel(tituloFinanceiroTableModel);
        new TableManager(tabela, tituloFinanceiroTableModel, new String[]{"Bruto", "Líquido"}, tituloFinanceiroTableModel.getColunaParaDescricao(), TituloFinanceiro.class);
        tabela.getColumnModel().getColumn(COLUNA_CODIGO).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }

    public Main getMain() {
        return main;
    }

    public TituloFinanceiroDAO getTitulofinanceiroDAO() {
        return tituloFinanceiroDAO;
    }

    /**
     * Converts the view row to the model row before reading, so that after a sort the value still
     * comes from the row the user sees selected; the cell is turned into text with toString().
     */
    private String getTableValue(int row, int column) {
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(row), column).toString();
    }
}
