/*
 * Validates Liquidacao records one at a time and checks a whole remessa with rule LIQ2. validate
 * checks the year prefix of numeroLiquidacao the same way empenhos are checked, rejects a zero
 * value, looks up the referenced empenho through EmpenhoRepository and checks that the credor was
 * resolved. RegraLIQ2_v1 calls verificaSeExeisteLiquidacaoMaioresQueEmpenho, whose SQL returns
 * liquidations whose accumulated value exceeds the net value of their empenho, or that have no
 * empenho at all. It turns at most ten of those rows into messages on the remessa. The static
 * RemessaContabil.arquivoAtual names the file in messages and selects the year rule.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.mensal.Liquidacao;
import br.gov.to.tce.repository.contestado.mensal.EmpenhoRepository;
import br.gov.to.tce.repository.contestado.mensal.PagamentoRepository;
import br.gov.to.tce.util.Date;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiquidacaoValidation extends Validation<Liquidacao> {

    @Override
    public void validate(Liquidacao objeto) throws ValidationException {
        super.setModel(objeto);

        // Same derivation as for empenhos: "2021LQ5" gives 2021, and a value without four leading
        // digits gives 0, which the range check below reports.
        int ano = objeto.getNumeroLiquidacao() != null && objeto.getNumeroLiquidacao().matches("\\d{4}.*") ? Integer.parseInt(objeto.getNumeroLiquidacao().substring(0, 4)) : 0;
        Date data = new Date();
        if (ano < 1980 || ano > data.getAno()) {
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroLiquidacao' se referem ao ano de cria??o do empenho: 'numeroLiquidacao' - " + objeto.getNumeroLiquidacao() + "." + super.getKey()));
        }

        // In the "liquidacao" file the year must equal the exercise. In other files it must be
        // earlier, as for restos a pagar.
        if (RemessaContabil.arquivoAtual.equalsIgnoreCase("liquidacao")) {
            if (ano != objeto.getChave().getExercicio()) {
                getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroLiquidacao' se referem ao ano de criação do empenho e ele deve ser igual ao do período de envio: ano 'numeroLiquidacao' - " + ano + "; ano da informação: " + objeto.getChave().getExercicio() + "." + super.getKey()));
            }
        } else {
            if (ano >= objeto.getChave().getExercicio()) {
                getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroLiquidacao' se referem ao ano de criação do empenho e ele deve ser menor (restos a pagar) ao do período de envio: ano 'numeroLiquidacao' - " + ano + "; ano da informação: " + objeto.getChave().getExercicio() + "." + super.getKey()));
            }
        }

        // The comparison is on the float conversion, so only a value that converts exactly to zero
        // is reported by this check.
        if (objeto.getValor().floatValue() == 0.0F) {
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "o campo 'valor' deve ser maior que zero no arquivo 'Liquidacao'." + super.getKey()));
        }

        EmpenhoRepository empenhoRepository = new EmpenhoRepository();
        // The filter compares numeroEmpenho only, with quotes doubled by literal so the value
        // stays inside the SQL string.
        Boolean existe = empenhoRepository.existeFilter("o.numeroEmpenho = '" + literal(objeto.getNumeroEmpenho()) + "'");
        if (!existe)
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Não foi encontrado 'Empenho' cadastrado com a chave: numeroEmpenho: " + objeto.getNumeroEmpenho() + "." + super.getKey()));

        // A non-empty idCredor with no resolved Credor means the id matched nothing in the
        // relational Credor file.
        if (!objeto.idCredor.isEmpty() && objeto.getCredor() == null)
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Credor inserido na 'Liquidacao' não foi encontrado no arquivo relacional Credor: idCredor - " + objeto.idCredor + "." + super.getKey()));

        super.validateModel();
    }

    /**
     * Doubles each single quote for an SQL literal: 12'3 becomes 12''3. A null argument becomes
     * the text "null".
     */
    private static String literal(Object valor) {
        return String.valueOf(valor).replace("'", "''");
    }

    public void RegraLIQ2_v1(RemessaContabil objeto) throws ApplicationException {
        // Returns early unless isRemessaMaiorIgualQue(2019, 7) holds for the current remessa.
        if (!(objeto.getRemessa().isRemessaMaiorIgualQue(2019, 7))) return;

        List<Object[]> lista = new ArrayList<>();
        try {
            lista = verificaSeExeisteLiquidacaoMaioresQueEmpenho(objeto);
            String numeroEmpenho = "", numeroLiquidacao = "";
            Double valorEmpenho = 0.0, valorLiquidacao = 0.0, diferenca = 0.0;
            // Uses Brazilian separators: 1234567.5 formats as 1.234.567,50.
            DecimalFormat formatoDois = new DecimalFormat(
                    "##,###,###,##0.00",
                    new DecimalFormatSymbols(new Locale("pt", "BR")));

            formatoDois.setMinimumFractionDigits(2);
            formatoDois.setParseBigDecimal(true);

            int cont = 0;
            for (Object[] object : lista) {

                // Column positions follow the SELECT: 0 numeroEmpenho, 1 numeroLiquidacao, 3
                // summed liquidation, 4 empenho value, 5 difference. Column 2, maiorRemessa, is
                // used only in the query's filter.
                numeroEmpenho = object[0].toString();
                numeroLiquidacao = object[1].toString();
                valorLiquidacao = object[3] == null ? null : Double.parseDouble(object[3].toString()) ;
                valorEmpenho = object[4] == null ? null : Double.parseDouble(object[4].toString());
                diferenca = object[5] == null ? null : Double.parseDouble(object[5].toString());

                // A null empenho value comes from the left join finding no Empenho or
                // EmpenhoMovimento rows for that number.
                if (valorEmpenho == null) {
                    objeto.getErros().add(new Mensagem("Liquidacao.xml", objeto.mensagem, "Regra: LIQ2 - " + "A Liquidação informada não possui Empenho!"
                            + " Conforme o parágrafo 2º do artigo 63, da lei 4.320/64, a liquidação da despesa terá por base a nota de empenho. " +
                            "Portanto o valor acumulado/líquido de cada Liquidação não pode ser maior que o valor acumulado do Empenho/líquido equivalente." +
                            " Chave: idUnidadeGestora - " + objeto.getRemessa().getIdUnidadeGestora() + "; objeto.getRemessa(): " + objeto.getRemessa().getRemessa() + "/" + objeto.getRemessa().getExercicio() +
                            "; numeroEmpenho: " + numeroEmpenho +
                            "; numeroLiquidacao: " + numeroLiquidacao +
                            "; \n valorLiquidacao: R$ " + formatoDois.format(valorLiquidacao) +
                            "; \n valorEmpenho: Não informado."));
                } else {
                    // Otherwise the row was returned because the difference is positive:
                    // liquidation 1500.00 against empenho 1000.00 reports a difference of 500.00.
                    objeto.getErros().add(new Mensagem("Liquidacao.xml", objeto.mensagem, "Regra: LIQ2 - " + "Conforme o parágrafo 2º do artigo 63, da lei 4.320/64, a liquidação da despesa terá por base a nota de empenho. Portanto o valor acumulado/líquido de cada Liquidação não pode ser maior que o valor acumulado do Empenho/líquido equivalente!"
                            + " Chave: idUnidadeGestora - " + objeto.getRemessa().getIdUnidadeGestora() + "; objeto.getRemessa(): " + objeto.getRemessa().getRemessa() + "/" + objeto.getRemessa().getExercicio() +
                            "; numeroEmpenho: " + numeroEmpenho +
                            "; numeroLiquidacao: " + numeroLiquidacao +
                            "; \n valorLiquidacao: R$ " + formatoDois.format(valorLiquidacao) +
                            " \n valorEmpenho: R$ " + formatoDois.format(valorEmpenho) +
                            " (-)\n ----------------------------- \n diferença: R$ " + formatoDois.format(diferenca)));
                }

                //Parar de percorrer a lista depois de 10 elementos
                cont++;
                // Stops after ten rows, so at most ten LIQ2 messages are added per remessa.
                if (cont == 10) {
                    break;
                }
            }
        } catch (ApplicationException e) {
            // Rethrown after printing, so the caller still sees the failure.
            e.printStackTrace();
            throw e;
        }
    }

    public List<Object[]> verificaSeExeisteLiquidacaoMaioresQueEmpenho(RemessaContabil objeto) throws ApplicationException {
        try {

            // Subquery e nets each empenho: Empenho.valor is positive, an EmpenhoMovimento of tipo
            // 3 adds and any other tipo subtracts. Liquidations with fase 1 add and all other
            // fases subtract. The outer query sums liquidations per empenho/liquidation pair and
            // takes max of the empenho value, which is a single value per empenho. Example:
            // empenho 1000, tipo 3 movement 200, tipo 1 movement 300 nets 900; a fase 1
            // liquidation of 1000 leaves a difference of 100, so the pair is returned. The last
            // HAVING term keeps only pairs whose latest remessa is the current one.
            String sql = "Select  t.numeroEmpenho, t.numeroLiquidacao, max(t.remessa) as maiorRemessa,  " +
                    "sum(t.valorLiquidacao) as valorLiquidacao, " +
                    "max(t.valorEmpenho) as valorEmpenho,  " +
                    "(sum(t.valorLiquidacao) - max(t.valorEmpenho)) as diferenca  " +
                    "From   " +
                    "(   " +
                    "\t    Select   i.remessa, l.numeroEmpenho, l.numeroLiquidacao, e.valorEmpenho, " +
                    "(case when l.fase = 1 then l.valor else l.valor * -1 end) as valorLiquidacao   " +
                    "\t    From Liquidacao as l            " +
                    "INNER JOIN InfoRemessa as i ON l.chave = i.chave   " +
                    "left join            " +
                    "(\t                    " +
                    "select l.numeroEmpenho, sum(valorEmpenho) as valorEmpenho                    " +
                    "from (                     " +
                    "Select  l.numeroEmpenho,  valor as valorEmpenho  " +
                    "\t              From Empenho as l                    " +
                    "INNER JOIN InfoRemessa as i ON l.chave = i.chave   " +
                    "\t  Where   " +
                    "\t     i.exercicio = " + objeto.getRemessa().getExercicio() +
                    "   \t     and i.remessa <= " + objeto.getRemessa().getRemessa() +
                    "   \t     and i.idUnidadeGestora = ?1" +
                    "    \t            union all   " +
                    "\tSelect l.numeroEmpenho,  (case when tipo <> 3 then -1 else 1 end)*valor as valorEmpenho   " +
                    "\t  From EmpenhoMovimento as l            " +
                    "INNER JOIN InfoRemessa as i ON l.chave = i.chave   " +
                    "\t  Where   " +
                    "\t     i.exercicio = " + objeto.getRemessa().getExercicio() +
                    "   \t     and i.remessa <= " + objeto.getRemessa().getRemessa() +
                    "   \t     and i.idUnidadeGestora = ?1" +
                    "               ) as l group by l.numeroEmpenho ) as e on e.numeroEmpenho = l.numeroEmpenho" +
                    "\t    Where i.exercicio = " + objeto.getRemessa().getExercicio() +
                    " and            i.remessa <= " + objeto.getRemessa().getRemessa() +
                    " and i.idUnidadeGestora = ?1" +
                    "           ) as t   " +
                    "Group by t.numeroEmpenho, t.numeroLiquidacao   " +
                    "having ((sum(t.valorLiquidacao) - max(t.valorEmpenho)) > 0 or max(t.valorEmpenho) is null) and max(t.remessa) = " + objeto.getRemessa().getRemessa();

            // Exercise and remessa are written into the text, while every ?1 is bound to the unit
            // identifier.
            return new PagamentoRepository().listObject(sql, objeto.getRemessa().getIdUnidadeGestora());
        } catch (Exception e) {
            // Any failure is rethrown as ApplicationException with the same message and the
            // original as cause.
            e.printStackTrace();
            throw new ApplicationException(e.getMessage(), e);
        }
    }
}
