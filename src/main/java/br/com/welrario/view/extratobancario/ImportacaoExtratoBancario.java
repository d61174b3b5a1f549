/*
 * Shows a dialog where the user picks an OFX bank statement file and imports its transactions as
 * bank statement records. The constructor creates the DAO, builds the components, then registers
 * the Esc, F3 and focus-order bindings, which depend on those components already existing.
 * Confirming by button click, Enter on the button or F3 validates the panel, then importarArquivo
 * builds a File from the path field and passes it to importOFXFile. importOFXFile parses the file,
 * resolves a bank code, and looks up the matching account. With no account it offers to open a
 * prefilled registration dialog; otherwise it maps every transaction to an ExtratoBancario and
 * inserts them all in one call.
 */
package br.com.welrario.view.extratobancario;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.beans.ExtratoBancario;
import br.com.welrario.infra.beans.ExtratoFinanceiro;
import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.welrario.infra.dao.ContaBancariaDAO;
import br.com.welrario.infra.dao.ExtratoBancarioDAO;
import br.com.welrario.infra.dao.ExtratoFinanceiroDAO;
import br.com.welrario.infra.utilitario.ExtratoOFXHandler;
import br.com.welrario.view.contabancaria.ContaBancariaGUI;
import br.com.nfe.classes.beans.Banco;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.systech.classes.dao.UtilsDAO;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.view.gui.Main;

import com.webcohesion.ofx4j.client.impl.BaseFinancialInstitutionData;
import com.webcohesion.ofx4j.domain.data.banking.BankAccountDetails;
import com.webcohesion.ofx4j.domain.data.common.Transaction;
import com.webcohesion.ofx4j.domain.data.common.TransactionType;
import com.webcohesion.ofx4j.io.OFXParseException;
import com.webcohesion.ofx4j.io.OFXReader;
import com.webcohesion.ofx4j.io.nanoxml.NanoXMLOFXReader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class ImportacaoExtratoBancario extends JDialog {

    private UtilsDAO utilsDAO;
    private final Main main;

    public ImportacaoExtratoBancario(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The parent must be a Main or this cast throws; main is later used to supply the owning
        // company for a newly registered account.
        this.main = (Main) parent;
        this.initComponentsDAO();
        this.initComponents();
        this.setResources();
        // With a null object preencherCamposTela does nothing, so the fields keep their default
        // state here.
        this.preencherCamposTela(null, modal);
    }

    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        painelGeral = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        path = new javax.swing.JTextField();
        buscarArquivo = new javax.swing.JButton();
        confirmar = new javax.swing.JButton();
        fechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Importação de arquivo ofx");

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel18.setText("Buscar arquivo ofx");

        buscarArquivo.setText("...");
        buscarArquivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buscarArquivoActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout painelGeralLayout = new javax.swing.GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
            painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addGap(375, 375, 375))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(path)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(buscarArquivo)
                        .addContainerGap())))
        );
        painelGeralLayout.setVerticalGroup(
            painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel18)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(path, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buscarArquivo))
                .addGap(12, 12, 12))
        );

        jTabbedPane1.addTab("Importação do ofx", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        confirmar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(150, 150, 150)
                .addComponent(confirmar)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fechar)
                .addContainerGap(150, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(fechar)
                    .addComponent(confirmar))
                .addGap(12, 12, 12))
        );

        // pack runs first so the dialog has its final size before setLocationRelativeTo(null)
        // centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
        confirmar();
    }

    private void confirmarKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter on the focused button confirms like a click.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    private void fecharActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void buscarArquivoActionPerformed(java.awt.event.ActionEvent evt) {
        // The chooser starts in the process working directory and filters on the ofx extension;
        // its result overwrites whatever path was typed.
        path.setText(BibliotecaComponents.getPathByFileChooser(this, System.getProperty("user.dir"), "Tabela OFX", "ofx"));
    }

    private void initComponentsDAO() {
        this.utilsDAO = new UtilsDAO();
    }

    private void confirmar() {
        // A true result from validaForm on the single general panel means a required field is
        // empty, so only the alert is shown and nothing is imported.
        if (BibliotecaComponents.validaForm(Arrays.asList(painelGeral))) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        } else {
            this.importarArquivo();
        }
    }

    private void importarArquivo() {
        try {
            // The File is built from the raw text, and a missing path only fails when
            // importOFXFile opens it, as a FileNotFoundException that importOFXFile reports
            // itself.
            File file = new File(path.getText());

            if (file == null) {
                throw new Exception("Arquivo inválido!");
            }

            this.importOFXFile(file);
        } catch (Exception ex) {
            // Only exceptions raised before importOFXFile reach this handler, since importOFXFile
            // catches everything it throws.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), ex.getMessage(), null).setVisible(true);
        }
    }

    private void importOFXFile(File file) {
        // Try-with-resources keeps the stream open through parsing and all database work and
        // closes it even when any step throws.
        try (FileInputStream fis =  new FileInputStream(file)) {
            OFXReader ofxReader = new NanoXMLOFXReader();
            ExtratoOFXHandler handler = new ExtratoOFXHandler();
            ofxReader.setContentHandler(handler);
            // Parsing is synchronous and fills the handler, so the transactions, institution data
            // and account details read below are complete once parse returns.
            ofxReader.parse(fis);
            // "0" marks that no bank code has been found yet, which the fallback below checks for.
            String codigoBanco = "0";
            String organization = "";
            List<Transaction> transactions = handler.getTransactions();
            BaseFinancialInstitutionData financialInstitutionData = handler.getFinancialInstitutionData();
            BankAccountDetails bankAccountDetails = handler.getBankAccountDetails();
            if (financialInstitutionData != null) {
                // The round trip through parseInt drops leading zeros, so an institution id of
                // "0341" becomes "341". A null or non-numeric id throws NumberFormatException,
                // which the generic catch below reports.
                codigoBanco = String.valueOf(Integer.parseInt(financialInstitutionData.getFinancialInstitutionId()));
                // The organization name carries a trailing space and is reused both in the prompt
                // and as the new account's name.
                organization = financialInstitutionData.getOrganization() + " ";
            }
            // The account's BANKID is used only when no institution data exists or its id parses
            // to zero; for example, a FID of "000" yields "0" and triggers this fallback.
            if (bankAccountDetails != null && "0".equals(codigoBanco)) {
                codigoBanco = String.valueOf(Integer.parseInt(bankAccountDetails.getBankId()));
            }
            ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
            // The account is matched on the normalized bank code alone; branch and account number
            // play no part in the lookup.
            ContaBancaria contaBancaria = contaBancariaDAO.getByBanco(codigoBanco);

            if (contaBancaria == null) {
                int resposta = JOptionPane.showConfirmDialog(this,
                        "Conta bancária " + codigoBanco + " não encontrada!\n"
                        + "Deseja cadastrar a conta" + organization + "?",
                        "Novo cadastro",
                        JOptionPane.YES_NO_OPTION);

                // Answering no leaves the dialog open with nothing imported. Answering yes opens
                // the registration screen but still imports nothing in this pass, so the user must
                // confirm again once the account exists.
                if (resposta == JOptionPane.YES_OPTION) {
                    ContaBancaria novaContaBancaria = new ContaBancaria();
                    Banco banco = new Banco();
                    banco.setBanco(codigoBanco);
                    
                    novaContaBancaria.setBanco(banco);
                    novaContaBancaria.setCodigo_proprietario(this.main.getEmpresaPrincipal());
                    // verifica with orElse turns missing values into empty strings, so the
                    // registration screen receives no nulls for name, branch or account number.
                    novaContaBancaria.setNome(Biblioteca.verifica(organization).orElse(""));
                    novaContaBancaria.setNumero_agencia(Biblioteca.verifica(
                            bankAccountDetails != null ? bankAccountDetails.getBranchId() : null).orElse(""));
                    novaContaBancaria.setNumero_conta(Biblioteca.verifica(
                            bankAccountDetails != null ? bankAccountDetails.getAccountNumber() : null).orElse(""));

                    new ContaBancariaGUI(this, novaContaBancaria).setVisible(true);
                }
            } else {
                ExtratoFinanceiroDAO extratoFinanceiroDAO = new ExtratoFinanceiroDAO();
                ExtratoBancarioDAO extratoBancarioDAO = new ExtratoBancarioDAO();

                // Each transaction triggers its own getByDescricao query keyed on the memo, so a
                // file with N transactions makes N lookups before the single insert.
                List<ExtratoBancario> extratos = transactions
                        .stream()
                        .map((Transaction transaction) -> {
                            ExtratoFinanceiro extrato = extratoFinanceiroDAO
                                    .getByDescricao(transaction.getMemo());

                            // When no statement entry has that exact description, the record is
                            // saved without an accounting history code.
                            HistoricoContabil codigo_historico_contabil = Biblioteca.verifica(extrato).isPresent()
                                    ? extrato.getCodigo_historico_contabil()
                                    : null;

                            ExtratoBancario extratoBancario = new ExtratoBancario();
                            extratoBancario.setCodigo_conta_bancaria(contaBancaria);
                            extratoBancario.setCodigo_historico_contabil(codigo_historico_contabil);
                            // Every imported record starts unreconciled.
                            extratoBancario.setConciliado(false);
                            extratoBancario.setData_emissao(BibliotecaDatas.toLocalDateTime(transaction.getDatePosted()));
                            extratoBancario.setHistorico_bancario(transaction.getMemo());
                            // Only CREDIT becomes RECEITA; every other transaction type, including
                            // fees and interest, becomes DESPESA.
                            extratoBancario.setTipo_financeiro(transaction.getTransactionType()
                                    .equals(TransactionType.CREDIT)
                                    ? TipoFinanceiro.RECEITA
                                    : TipoFinanceiro.DESPESA);
                            // The transaction's id from the file is stored as the record uuid.
                            extratoBancario.setUuid(transaction.getId());
                            // The amount is stored exactly as the file gives it, sign included, so
                            // a debit of -50.00 is saved as -50.00 with type DESPESA.
                            extratoBancario.setValor(transaction.getBigDecimalAmount());

                            return extratoBancario;
                        }).collect(Collectors.toList());

                // All records go to the database in one call, and the success count is shown only
                // when that call returns true; a false result shows no message.
                if (extratoBancarioDAO.inserirMultiplos(extratos)) {
                    BibliotecaComponents.info(this, "Foram importados " + extratos.size() + " registros do extrato com sucesso!");
                }
            }
        } catch (IOException | OFXParseException error) {
            ErrorController.getViewError(error, "Erro ao importar o arquivo OFX", error.getMessage(), null).setVisible(true);
        } catch (Exception exception) {
            ErrorController.getViewError(exception, "Erro ao importar o arquivo OFX", exception.getMessage(), null).setVisible(true);
        }
    }

    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        // setOrder needs path and confirmar to exist, so setResources must run after
        // initComponents.
        this.setOrder();
        BibliotecaComponents.setIcon(this);
        // F3 is bound to the root pane here so it confirms from anywhere in the dialog.
        setF3(this);
    }

    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(this.path);
        // Focus cycles from the path field to the confirm button.
        order.add(this.confirmar);
        this.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // The confirm button is removed before enterFromList because its own key listener already
        // turns Enter into a confirm.
        order.remove(this.confirmar);
        // The cast holds because order was created as an ArrayList.
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    private void preencherCamposTela(Object object, boolean enabled) {
        if (object != null) {
            // The enabled flag toggles every component inside the general panel, and only when a
            // non-null object is passed.
            BibliotecaComponents.enableComponents(painelGeral, enabled);
        }
    }

    private void setF3(ImportacaoExtratoBancario gui) {
        JRootPane meurootpane = gui.getRootPane();

        // WHEN_IN_FOCUSED_WINDOW makes F3 fire whichever component in the dialog has focus, not
        // just the root pane.
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // getRootPane on a JRootPane returns that same pane, so the action lands in the map the F3
        // binding above reads.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }

    private javax.swing.JButton buscarArquivo;
    private javax.swing.JButton confirmar;
    private javax.swing.JButton fechar;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel painelGeral;
    /**
     * The path text is read as-is on confirm; a file chosen in the chooser only replaces it.
     */
    private javax.swing.JTextField path;
}
