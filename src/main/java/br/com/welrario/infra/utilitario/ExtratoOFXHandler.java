/*
 * Collects data from an OFX statement as the ofx4j parser streams events into it: startAggregate
 * and endAggregate track which block is open, and onElement writes each element value into the
 * object for that block. Transactions are built between the start and end of STMTTRN and appended
 * to a list when the block closes. Bank ids are taken only inside BANKACCTFROM, and FID and ORG go
 * to the institution object once an FI block has started. After parsing, the getters return what
 * was collected, with null for a block that never appeared.
 */
package br.com.welrario.infra.utilitario;

import com.webcohesion.ofx4j.client.impl.BaseFinancialInstitutionData;
import com.webcohesion.ofx4j.domain.data.banking.BankAccountDetails;
import com.webcohesion.ofx4j.domain.data.common.Transaction;
import com.webcohesion.ofx4j.domain.data.common.TransactionType;
import com.webcohesion.ofx4j.io.OFXHandler;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ExtratoOFXHandler implements OFXHandler {
    private BaseFinancialInstitutionData financialInstitutionData;
    private BankAccountDetails bankAccountDetails;
    private Transaction currentTransaction;
    private boolean dentroBankAcctFrom;
    /**
     * Static and shared by every instance; the constructor replaces it and convertToDate sets its
     * zone on each call, so convertToDate needs a handler to have been constructed first.
     */
    private static SimpleDateFormat dateFormat;
    private List<Transaction> transactions = new ArrayList<Transaction>();

    public ExtratoOFXHandler() {
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    }

    public void onHeader(String name, String value) {
    }

    /**
     * Each aggregate start creates a fresh object. The FI object is never cleared, so later
     * matching elements keep updating it; the account ids are read only inside BANKACCTFROM.
     */
    public void startAggregate(String aggregateName) {
        if ("STMTTRN".equals(aggregateName)) {
            currentTransaction = new Transaction();
        }

        if ("FI".equals(aggregateName)) {
            financialInstitutionData = new BaseFinancialInstitutionData();
        }

        if ("BANKACCTFROM".equals(aggregateName)) {
            bankAccountDetails = new BankAccountDetails();
            dentroBankAcctFrom = true;
        }

    }

    public void endAggregate(String aggregateName) {
        if ("STMTTRN".equals(aggregateName) && currentTransaction != null) {
            transactions.add(currentTransaction);
            // Clearing the reference stops elements that come after the STMTTRN block from being
            // written into a finished transaction.
            currentTransaction = null;
        }
        if ("BANKACCTFROM".equals(aggregateName)) {
            // Account ids that appear after BANKACCTFROM has closed are ignored by onElement.
            dentroBankAcctFrom = false;
        }
    }

    public void onElement(String name, String value) {
        if (financialInstitutionData != null) {
            if ("FID".equals(name)) {
                financialInstitutionData.setFinancialInstitutionId(value);
            } else if ("ORG".equals(name)) {
                financialInstitutionData.setOrganization(value);
            }
        }
        if (bankAccountDetails != null && dentroBankAcctFrom) {
            switch (name) {
                case "BANKID":
                    bankAccountDetails.setBankId(value);
                    break;
                case "BRANCHID":
                    bankAccountDetails.setBranchId(value);
                    break;
                case "ACCTID":
                    // Hyphens are dropped, so "1234-5" is stored as "12345".
                    bankAccountDetails.setAccountNumber(value.replace("-", ""));
                    break;
            }
        }
        if (currentTransaction != null) {
            switch (name) {
                case "TRNTYPE":
                    // The OFX code must match a TransactionType constant name exactly; otherwise
                    // valueOf throws out of the handler.
                    currentTransaction.setTransactionType(TransactionType.valueOf(value));
                    break;

                case "TRNAMT":
                    // A non-numeric amount throws NumberFormatException out of the handler.
                    currentTransaction.setBigDecimalAmount(new BigDecimal(value));
                    break;

                case "MEMO":
                    currentTransaction.setMemo(value);
                    break;

                case "FITID":
                    currentTransaction.setId(value);
                    break;

                case "DTPOSTED":
                    try {
                        currentTransaction.setDatePosted(convertToDate(value));
                    } catch (ParseException ex) {
                        // An unparseable date leaves the transaction with no posting date instead
                        // of stopping the parse.
                        currentTransaction.setDatePosted(null);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public static Date convertToDate(String input) throws ParseException {
        // yyyyMMdd, then the optional HHmmss (midnight when missing), ".XXX" milliseconds (dropped)
        // and zone suffix, such as "[-3:BRT]"; without a suffix the local zone is used.
        String dateTimePart = (input.split("[.\\[]")[0] + "000000").substring(0, 14);
        // Takes everything from '[' to the end, or an empty string when there is no bracket.
        String timeZonePart = input.substring(input.contains("[") ? input.indexOf('[') : input.length());
        TimeZone timeZone = timeZonePart.isEmpty() ? TimeZone.getDefault() : parseTimeZone(timeZonePart);
        dateFormat.setTimeZone(timeZone);
        return dateFormat.parse(dateTimePart);
    }

    private static TimeZone parseTimeZone(String timeZonePart) {
        // Sufixo de fuso do OFX: sinal opcional na posição 1 e as horas até ':', '.' ou ']'
        int offsetHours = Integer.parseInt(timeZonePart.split("[\\[\\]:.+-]+")[1]);
        offsetHours = timeZonePart.charAt(1) == '-' ? -offsetHours : offsetHours;
        String gmtId = String.format("GMT%+d", offsetHours);
        return TimeZone.getTimeZone(gmtId);
    }

    public List<Transaction> getTransactions() {
        // Returns the live list, which grows each time a STMTTRN block closes.
        return transactions;
    }

    public BaseFinancialInstitutionData getFinancialInstitutionData() {
        return financialInstitutionData;
    }

    public BankAccountDetails getBankAccountDetails() {
        return bankAccountDetails;
    }

}
