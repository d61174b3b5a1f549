/*
 * Builds a dialog that settles one título financeiro: it shows the título's code, type,
 * cliente/fornecedor and líquido, proposes a date, value and conta de origem, and saves on
 * Confirmar or F3. The constructor must keep its order: DAOs first, then the widgets, then the key
 * bindings and the conta combo model, and only then the fields filled from the título, because
 * selecting its conta needs that model. Saving goes through the parent view's TituloFinanceiroDAO.
 * The shared título object is marked concluded and altered, any remainder becomes a new título,
 * and a protected lançamento is inserted. On success the dialog closes and the parent reloads its
 * data; the dialog is handed to the conta picker opened from the loupe button, and getContaDAO,
 * resetarComboContaOrigem and setarContaAoComboOrigem are public for outside callers.
 */
package br.com.welrario.view.titulofinanceiro.quitacao;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaDatas;
import br.com.biblioteca.enums.ErrorLevel;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.LancamentoFinanceiro;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.comboxmodel.ContaBoxModel;
import br.com.welrario.infra.dao.ContaDAO;
import br.com.welrario.infra.dao.LancamentoFinanceiroDAO;
import br.com.welrario.infra.dao.TituloFinanceiroDAO;
import br.com.welrario.infra.exceptions.QuitacaoException;
import br.com.welrario.infra.message.QuitacaoMessage;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroView;
import br.com.welrario.view.titulofinanceiro.quitacao.selecao.QuitacaoContaOrigemSelecaoView;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.classes.exceptions.DominiosException;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

/**
 * Settles a título on the chosen date, with the value received and the conta de origem. Less
 * than the líquido leaves a new open título for the remainder; the quitação posts its lançamento
 * financeiro, which the estorno removes.
 */
public class QuitacaoGUI extends JDialog {

    /**
     * The widgets that confirmar hands to BibliotecaComponents.validaComponents: the date, the
     * value and the conta combo. It is set in setResources, so confirmar can only run after the
     * constructor has finished.
     */
    private List<Component> componentesValidar;
    private final TituloFinanceiroView tituloFinanceiroView;
    private final TituloFinanceiro tituloFinanceiro;
    /**
     * The parent view's own DAO instance is reused rather than a new one, while the lançamento and
     * conta DAOs are created per dialog.
     */
    private TituloFinanceiroDAO tituloFinanceiroDAO;
    private LancamentoFinanceiroDAO lancamentoFinanceiroDAO;
    private ContaDAO contaDAO;
    /**
     * Filled once from contaDAO.listarSimple() in setResources; resetarComboContaOrigem and
     * setarContaAoComboOrigem work on this same model.
     */
    private ContaBoxModel contaOrigemBoxModel;

    public QuitacaoGUI(TituloFinanceiroView parent, TituloFinanceiro tituloFinanceiro, boolean modal) {
        super(parent, modal);
        this.tituloFinanceiroView = parent;
        this.tituloFinanceiro = tituloFinanceiro;
        // Must come first: setResources reads contaDAO, and preencherCamposTela reaches
        // setarContaAoComboOrigem, which needs contaOrigemBoxModel from setResources.
        initComponentsDAO();
        initComponents();
        setResources();
        preencherCamposTela(tituloFinanceiro);
    }

    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        titulo = new JLabel();
        valor_total_liquido = new JLabel();
        data_quitacao = new JDateChooser();
        valor_quitacao = new JFormattedTextField();
        conta_origem = new JComboBox<>();
        contaOrigemView = new JButton();
        confirmar = new JButton("Confirmar (F3)");
        fechar = new JButton("Fechar (Esc)");
        JLabel jLabel1 = new JLabel("Título");
        JLabel jLabel2 = new JLabel("Valor líquido");
        JLabel jLabel3 = new JLabel("Data de quitação");
        JLabel jLabel4 = new JLabel("Valor recebido");
        JLabel jLabel5 = new JLabel("Conta de origem");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Quitação de título financeiro");
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14));
        for (JLabel label : new JLabel[]{jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, titulo, valor_total_liquido}) {
            label.setFont(new java.awt.Font("Tahoma", 0, 14));
        }
        // The value field parses and shows numbers with grouping and two decimals, so confirmar
        // reads its text as a formatted amount such as 1,250.00.
        valor_quitacao.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        valor_quitacao.setFont(new java.awt.Font("Tahoma", 0, 12));
        conta_origem.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The conta is chosen through its picker.
        conta_origem.setEnabled(false);
        contaOrigemView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png")));
        // The loupe button is the only way to change the conta, since the combo itself is disabled
        // below.
        contaOrigemView.addActionListener(evt -> contaOrigemViewActionPerformed());

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setAutoCreateGaps(true);
        painelGeralLayout.setAutoCreateContainerGaps(true);
        painelGeralLayout.setHorizontalGroup(painelGeralLayout.createSequentialGroup()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jLabel3)
                        .addComponent(jLabel4)
                        .addComponent(jLabel5))
                .addGap(18, 18, 18)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(titulo)
                        .addComponent(valor_total_liquido)
                        .addComponent(data_quitacao, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                        .addComponent(valor_quitacao, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                        .addGroup(painelGeralLayout.createSequentialGroup()
                                .addComponent(conta_origem, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                                .addComponent(contaOrigemView, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))));
        painelGeralLayout.setVerticalGroup(painelGeralLayout.createSequentialGroup()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(titulo))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(valor_total_liquido))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel3)
                        .addComponent(data_quitacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(valor_quitacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel5)
                        .addComponent(conta_origem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(contaOrigemView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)));
        jTabbedPane1.addTab("Quitação", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12));
        confirmar.addActionListener(evt -> confirmar());
        fechar.setFont(new java.awt.Font("Tahoma", 0, 12));
        fechar.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1)
                        .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                        .addComponent(confirmar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(fechar)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(fechar)
                        .addComponent(confirmar))
                .addGap(12, 12, 12));
        // pack sizes the dialog from the layout first; setLocationRelativeTo(null) then centres it
        // on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void contaOrigemViewActionPerformed() {
        // The picker gets both the main window from the parent view and this dialog; changeView is
        // called before setVisible so the picker is prepared before it shows.
        QuitacaoContaOrigemSelecaoView view = new QuitacaoContaOrigemSelecaoView(tituloFinanceiroView.getMain(), this);
        view.changeView();
        view.setVisible(true);
    }

    private void initComponentsDAO() {
        // tituloFinanceiroView is already assigned in the constructor before this runs, which the
        // first line needs.
        tituloFinanceiroDAO = tituloFinanceiroView.getTitulofinanceiroDAO();
        lancamentoFinanceiroDAO = new LancamentoFinanceiroDAO();
        contaDAO = new ContaDAO();
    }

    private void confirmar() {
        try {
            // A true result from validaComponents is treated as a failed check and stops the save
            // before any value is parsed.
            if (BibliotecaComponents.validaComponents(componentesValidar)) {
                throw new DominiosException("Erro ao confirmar", "Por favor preencha todos os campos!", ErrorLevel.ERROR);
            }
            // Text that cannot be read as a number comes back as zero, which the sign check below
            // then rejects along with negative values.
            BigDecimal valor = BibliotecaBigDecimal.stringToBigDecimalOrZero(valor_quitacao.getText());
            if (valor.signum() <= 0) {
                throw new QuitacaoException("Erro ao confirmar", QuitacaoMessage.ERROR_VALOR_NEGATIVO, ErrorLevel.ALERT);
            }
            // Worked example with a líquido of 100.00: received 60.00 gives restante 40.00 and a
            // new título for it; 100.00 gives zero and no new título; 120.00 gives -20.00 and is
            // rejected.
            BigDecimal restante = tituloFinanceiro.getValor_total_liquido().subtract(valor);
            if (restante.signum() < 0) {
                throw new QuitacaoException("Erro ao confirmar", QuitacaoMessage.ERROR_VALOR_RECEBIDO_MAIOR, ErrorLevel.ALERT);
            }
            // This changes the shared tituloFinanceiro in memory before alterar is called, and the
            // lançamento below copies its date, value and conta from those new fields.
            completaRegistro(tituloFinanceiro, valor);
            // When alterar returns false, no remainder title or lançamento is created, no message
            // comes from this method, and the dialog stays open.
            if (tituloFinanceiroDAO.alterar(tituloFinanceiro)) {
                if (restante.signum() > 0) {
                    // The remainder is created only after the settled título is saved, using its
                    // codigo and the logged-in user taken from the main window.
                    tituloFinanceiroDAO.duplicarQuitacaoMenor(tituloFinanceiro.getCodigo(), restante, tituloFinanceiroView.getMain().getUsuario());
                }
                LancamentoFinanceiro lancamentoFinanceiro = new LancamentoFinanceiro();
                completaRegistro(lancamentoFinanceiro, tituloFinanceiro);
                // When inserir fails, the título has already been altered and any remainder título
                // created; only the error view is shown.
                if (!lancamentoFinanceiroDAO.inserir(lancamentoFinanceiro)) {
                    throw new QuitacaoException("Erro ao confirmar", QuitacaoMessage.WARNING_LANCAMENTO_NAO_PROCESSADO, ErrorLevel.ERROR);
                }
                BibliotecaComponents.info(this, "Quitação efetuada com sucesso!");
                // The dialog is disposed before the parent reloads, so the refreshed list appears
                // after this window is gone.
                dispose();
                tituloFinanceiroView.carregarDados();
            }
        } catch (DominiosException ex) {
            ErrorController.getViewError(ex, ex.getTitle(), ex.getMessage(), ex.getLevel().toString()).setVisible(true);
        }
    }

    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        BibliotecaComponents.setIcon(this);
        setF3(this);
        // The focus order does not list conta_origem, but it is still checked on confirm, so a
        // conta must be chosen through the picker.
        componentesValidar = Arrays.asList(data_quitacao, valor_quitacao, conta_origem);
        // Starts from listarSimple(), while resetarComboContaOrigem later refills from listar().
        contaOrigemBoxModel = new ContaBoxModel(contaDAO.listarSimple());
        conta_origem.setModel(contaOrigemBoxModel);
        // Index -1 leaves no conta selected; preencherCamposTela then selects the título's conta
        // only when it has one.
        conta_origem.setSelectedIndex(-1);
    }

    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(data_quitacao);
        order.add(valor_quitacao);
        order.add(confirmar);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // Confirmar is removed only after the focus policy is built, so Tab reaches the button but
        // Enter only moves between the date and value fields.
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    /**
     * Proposes today's date, the whole líquido and the título's conta de origem.
     */
    private void preencherCamposTela(TituloFinanceiro titulofinanceiro) {
        titulo.setText(titulofinanceiro.getCodigo() + " - " + titulofinanceiro.getTipo_financeiro() + " - " + titulofinanceiro.getCodigo_cliente_fornecedor());
        valor_total_liquido.setText(BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getValor_total_liquido()));
        data_quitacao.setDate(new Date());
        valor_quitacao.setText(BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getValor_total_liquido()));
        if (titulofinanceiro.getCodigo_conta_origem() != null) {
            setarContaAoComboOrigem(titulofinanceiro.getCodigo_conta_origem());
        }
    }

    /**
     * The value received is recorded as the quitação; the days overdue are counted from the due
     * date to the quitação.
     */
    private void completaRegistro(TituloFinanceiro titulofinanceiro, BigDecimal valor) {
        // The time part of the chosen date is kept on the título but dropped for the day count
        // below.
        LocalDateTime dataQuitacao = BibliotecaDatas.toLocalDateTime(data_quitacao.getDate());
        titulofinanceiro.setData_quitacao(dataQuitacao);
        titulofinanceiro.setValor_quitacao(valor);
        titulofinanceiro.setStatus_financeiro(StatusFinanceiro.CONCLUIDO);
        titulofinanceiro.setCodigo_conta_origem((Conta) conta_origem.getSelectedItem());
        // The count is signed: a quitação five days after the due date gives 5, one two days
        // before gives -2; the long result is narrowed to int.
        titulofinanceiro.setDias_vencidos((int) ChronoUnit.DAYS.between(titulofinanceiro.getData_vencimento().toLocalDate(), dataQuitacao.toLocalDate()));
    }

    /**
     * As the conciliação posts the lançamento of the títulos it settles: made by the system, so
     * protected from being altered or deleted by hand.
     */
    private void completaRegistro(LancamentoFinanceiro lancamentofinanceiro, TituloFinanceiro titulofinanceiro) {
        lancamentofinanceiro.setCodigo_empresa(titulofinanceiro.getCodigo_empresa());
        lancamentofinanceiro.setCodigo_conta_origem(titulofinanceiro.getCodigo_conta_origem());
        lancamentofinanceiro.setCodigo_conta_destino(titulofinanceiro.getCodigo_conta_destino());
        lancamentofinanceiro.setCodigo_fornecedor(titulofinanceiro.getCodigo_cliente_fornecedor());
        // Date and value come from the título fields set by the other completaRegistro, so that
        // overload must run first.
        lancamentofinanceiro.setData(titulofinanceiro.getData_quitacao());
        lancamentofinanceiro.setValor(titulofinanceiro.getValor_quitacao());
        lancamentofinanceiro.setDescricao("Quitação do título " + titulofinanceiro.getCodigo());
        lancamentofinanceiro.setLancamento_automatico(true);
        lancamentofinanceiro.setLancamento_protegido(true);
        lancamentofinanceiro.setCodigo_titulo_financeiro(titulofinanceiro);
    }

    private void setF3(QuitacaoGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes F3 run confirmar whichever component in the dialog has
        // focus, the same path as the button.
        meurootpane.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "F3");
        meurootpane.getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                confirmar();
            }
        });
    }

    public ContaDAO getContaDAO() {
        return contaDAO;
    }

    /**
     * Clears and refills the existing model from contaDAO.listar() and sets it on the combo again;
     * the previous selection is not restored here.
     */
    public void resetarComboContaOrigem() {
        contaOrigemBoxModel.clear();
        contaOrigemBoxModel.addList(contaDAO.listar());
        conta_origem.setModel(contaOrigemBoxModel);
    }

    /**
     * Selects the conta by codigo; one not in the list clears the selection.
     */
    public void setarContaAoComboOrigem(Conta conta) {
        contaOrigemBoxModel.setSelectedItem(conta);
        List<Conta> contas = contaOrigemBoxModel.getLista();
        // The selection set on the model above is replaced by this index search over the model's
        // list, matched on getCodigo; the first match wins, and no match gives -1.
        int indice = IntStream.range(0, contas.size())
                .filter(i -> contas.get(i).getCodigo() == conta.getCodigo())
                .findFirst()
                .orElse(-1);
        conta_origem.setSelectedIndex(indice);
    }

    private JButton confirmar;
    private JButton contaOrigemView;
    /**
     * Typed as Object but filled with Conta items, which completaRegistro casts back from
     * getSelectedItem.
     */
    private JComboBox<Object> conta_origem;
    private JDateChooser data_quitacao;
    private JButton fechar;
    private JTabbedPane jTabbedPane1;
    private JPanel painelGeral;
    private JLabel titulo;
    private JFormattedTextField valor_quitacao;
    private JLabel valor_total_liquido;
}
