/*
 * Confirmation text shown before card settlement proceeds when the selected finalizers become one
 * unified title.
 */
package br.com.welrario.infra.message;

public class LancamentoCartaoMessage {

	public static final String QUESTION_LANCAMENTO_CARTAO = "Esses finalizadores se tornaram uma unificação de titulos e será gerado um título único para a baixa.\n\n"
			+ "Deseja realmente continuar a baixa de cartões?";
}
