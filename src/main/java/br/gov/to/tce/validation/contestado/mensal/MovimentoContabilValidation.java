/*
 * Checks MovimentoContabil data at two levels. validate looks at one record's account id and then
 * runs the model rules. RegraMOV3_v1 queries the stored entries of the whole remessa, totals them
 * by identificador, and adds one error to the RemessaContabil when the totals do not agree.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.mensal.MovimentoContabil;
import br.gov.to.tce.repository.contestado.mensal.BalanceteVerificacaoRepository;
import br.gov.to.tce.util.Util;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.Arrays;
import java.util.List;

public class MovimentoContabilValidation extends Validation<MovimentoContabil> {

    @Override
    public void validate(MovimentoContabil objeto) throws ValidationException {
        setModel(objeto);
        // Only the first character of idContaContabil is tested, so the id must hold at least one
        // character; an id starting with 9 or with a letter is reported.
        if (!Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8").contains(String.valueOf(objeto.getIdContaContabil().charAt(0)))) {
            super.getListMessages().add(new Mensagem(objeto.getClass().getSimpleName() + ".xml", Mensagem.ERRO, "MOV2 - O campo 'idContaContabil' deve começar com 1, 2, 3, 4, 5, 6, 7 ou 8 (conta encontrada: " + objeto.getContaContabil() + ")."));
        }
        validateModel();
    }

    /**
     * REGRA MOV3
     * O Total de Débito de todos os Movimentos Contábeis deve ser igual ao total de Crédito
     */
    public void RegraMOV3_v1(RemessaContabil objeto) throws ApplicationException {
        // Returns one row per identificador with its summed valor. Exercicio and remessa are
        // concatenated into the SQL, while the unidade gestora is bound as ?1.
        List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject("SELECT identificador,    sum(valor) valor  FROM movimentocontabil mv join " +
                "\tInfoRemessa i on i.chave = mv.chave WHERE i.exercicio = " + objeto.getRemessa().getExercicio() +
                "\tAND i.remessa = " + objeto.getRemessa().getRemessa() +
                "\tAND i.idUnidadeGestora = ?1" +
                " group by identificador", objeto.getRemessa().getIdUnidadeGestora());

        if (resultado == null || resultado.isEmpty())
            return;

        String mensagem = "MOV3 - O total dos lançamentos à débito deve ser igual ao total à crédito. \n";

        mensagem += " \n Valores encontrados: \n  ";
        String valor = "";
        Boolean valido = true;
        // valor holds the previous row's total as text. With rows D 100.00 and C 100.00, the first
        // pass compares against "" (false) and the second finds equal text (true), so valido ends
        // true. A remessa with only D rows ends false and is reported.
        for (Object[] object : resultado) {
            valido = valor.equalsIgnoreCase(object[1].toString());

            // Any identificador other than d or D is labelled Crédito.
            mensagem += "Total a " + (object[0].toString().equalsIgnoreCase("d") ? "Débito: " : "Crédito: ") + " "
                    + Util.mascararDinheiro.format(object[1])
                    + ".\n";

            valor = object[1].toString();

        }

        if (!valido)
            objeto.getErros().add(new Mensagem("MovimentoContabil", objeto.mensagem, mensagem));
    }

    //REGRA MOV4
    public void RegraMOV4_v1(RemessaContabil objeto) throws ApplicationException {
    }
}
