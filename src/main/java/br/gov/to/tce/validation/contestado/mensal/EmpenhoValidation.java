/*
 * Validates one Empenho record and queues messages for the file named by the static
 * RemessaContabil.arquivoAtual, which both labels every message and picks which year rule applies.
 * validate derives a creation year from the first four digits of numeroEmpenho and reuses it for
 * the range check, the process-number exemption and the exercise comparison, then calls
 * validateModel last. RegraEMP3_v1 is a separate check over a whole remessa: it queries stored
 * Empenho rows for duplicates and adds one combined message to the remessa's own error list.
 */
package br.gov.to.tce.validation.contestado.mensal;

import br.gov.to.tce.application.ApplicationException;
import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.model.contestado.mensal.Empenho;
import br.gov.to.tce.repository.contestado.mensal.BalanceteVerificacaoRepository;
import br.gov.to.tce.util.Date;
import br.gov.to.tce.util.Validate;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.List;
import java.util.stream.Collectors;

public class EmpenhoValidation extends Validation<Empenho> {

    @Override
    public void validate(Empenho objeto) throws ValidationException {
        super.setModel(objeto);

        if (objeto.getNumeroProcesso() != null && objeto.getNumeroProcesso().startsWith("0")) {
            // Severity depends on the remessa number: remessa 12 or 13 gives an error, remessa 5
            // only a warning.
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", objeto.getChave().getRemessa() > 11 ? Mensagem.ERRO : Mensagem.AVISO, "o campo 'numeroProcesso' não pode iniciar com o valor 0 (zero) 'Empenho'.  Número do Processo: " + objeto.getNumeroProcesso() + super.getKey()));
        }

        // Year is the leading four digits, or 0 when the number is null or doesn't start with four
        // digits: "2023NE0001" gives 2023, "NE12" gives 0.
        int ano = objeto.getNumeroEmpenho() != null && objeto.getNumeroEmpenho().matches("\\d{4}.*") ? Integer.parseInt(objeto.getNumeroEmpenho().substring(0, 4)) : 0;
        Date data = new Date();
        // Accepts only years from 1980 to the current year, so the 0 fallback is always reported
        // here.
        if (ano < 1980 || ano > data.getAno()) {
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroEmpenho' se referem ao ano de cria??o do empenho: 'numeroEmpenho' - " + objeto.getNumeroEmpenho() + "." + super.getKey()));
        }

        //A partir de 2020, as unidades gestoras abaixo ficam dispensadas da validação do número do processo
        if (ano <= 2019 || ano > 2019 && !objeto.getChave().getIdUnidadeGestora().startsWith("25053190000136")
                && !objeto.getChave().getIdUnidadeGestora().startsWith("03173154000173")) {
            // A year of 0 also counts as 2019 or earlier, so numbers without a year prefix still
            // get the process check.
            validarNumeroProcesso(objeto.getNumeroProcesso());
        }

        // In the "empenho" file the year must equal the exercise. In any other file the empenho
        // must come from an earlier year: with exercise 2022, a year of 2022 or later is reported.
        if (RemessaContabil.arquivoAtual.equalsIgnoreCase("empenho")) {
            if (ano != objeto.getChave().getExercicio()) {
                getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroEmpenho' se referem ao ano de criação do empenho e ele deve ser igual ao do período de envio: ano 'numeroEmpenho' - " + ano + "; ano da informação: " + objeto.getChave().getExercicio() + "." + super.getKey()));
            }
        } else {
            if (ano >= objeto.getChave().getExercicio()) {
                getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Os 4 primeiros  dígitos do campo 'numeroEmpenho' se referem ao ano de criação do empenho e ele deve ser menor (restos a pagar) ao do período de envio: ano 'numeroEmpenho' - " + ano + "; ano da informação: " + objeto.getChave().getExercicio() + "." + super.getKey()));
            }
        }

        if (objeto.idFonteRecurso != null && objeto.idFonteRecurso.startsWith("0000")) {
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "EMP2 - Recurso Vinculado inserido no '" + RemessaContabil.arquivoAtual + "' não pode começar com '0000': idFonteRecurso - " + objeto.idFonteRecurso + "." + super.getKey()));
        }

        // A number that is blank after trimming is treated as absent, so no date is demanded.
        if (objeto.getNumeroContrato() != null && !objeto.getNumeroContrato().trim().equals("") && objeto.getDataContrato() == null) {
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Quando existir Número de Contrado a data do contrato deve ser informada. Número do Contrato: " + objeto.getNumeroContrato() + "." + super.getKey()));
        }

        if (objeto.getNumeroContrato() != null && objeto.getNumeroContrato().startsWith("0")) {
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "o campo 'numeroContrato' não pode iniciar com o valor 0 (zero) 'Empenho'. Número do Contrato: " + objeto.getNumeroContrato() + "." + super.getKey()));
        }

        if (objeto.getNumeroConvenio() != null && !objeto.getNumeroConvenio().trim().equals("") && objeto.getDataConvenio() == null)
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "Quando existir Número do Convênio a data do conv?nio deve ser informada. Número do Convênio: " + objeto.getNumeroConvenio() + "." + super.getKey()));

        if (objeto.getNumeroConvenio() != null && objeto.getNumeroConvenio().startsWith("0")) {
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "o campo 'numeroConvenio' não pode iniciar com o valor 0 (zero) 'Empenho'. Número do Convênio: " + objeto.getNumeroConvenio() + "." + super.getKey()));
        }

        // Runs after the rule-specific messages have been queued.
        validateModel();
    }

    /**
     * O numero do processo administrativo do empenho e obrigatorio.
     */
    private void validarNumeroProcesso(String numeroProcesso) {
        // Null, empty and whitespace-only values are all treated as missing.
        if (Validate.isNullOrEmpty(numeroProcesso) || numeroProcesso.trim().isEmpty())
            getListMessages().add(new Mensagem(RemessaContabil.arquivoAtual + ".xml", Mensagem.ERRO, "O campo 'numeroProcesso' não pode ser nulo no arquivo 'Empenho'." + super.getKey()));
    }

    /**
     * Regra EMP3 - O arquivo 'Empenho' deve possuir apenas um 'numeroEmpenho' para cada 'fase' informada.
     *
     * @param objeto
     * @throws ApplicationException
     */
    public void RegraEMP3_v1(RemessaContabil objeto) throws ApplicationException {
        // Runs only for remessas 2 through 13. Any other remessa returns without querying.
        if (!(objeto.getRemessa().getRemessa() >= 2 && objeto.getRemessa().getRemessa() <= 13))
            return;

        ValidaRemessaValidation.setAndamento("Verificando RegraEMP3_v1");
        // Counts each fase/numeroEmpenho pair across every remessa of the exercise up to the
        // current one, for the unit bound to ?1. The same number sent with the same fase in
        // remessa 2 and again in remessa 4 counts 2 and is returned.
        String query = "SELECT fase, numeroEmpenho, count(*) as cont from Empenho o " +
                " INNER JOIN InfoRemessa i ON o.chave = i.chave " +
                " where i.exercicio = " + objeto.getRemessa().getExercicio() +
                "  and i.remessa <= " + objeto.getRemessa().getRemessa() +
                "  and i.idUnidadeGestora = ?1" +
                "   group by fase, numeroEmpenho" +
                "  having count(*) > 1 ";

        List<Object[]> resultado = new BalanceteVerificacaoRepository().listObject(query, objeto.getRemessa().getIdUnidadeGestora());
        if (resultado == null || resultado.isEmpty())
            return;

        String erro = "";
        if (resultado.size() > 0) {
            erro += "EMP3 - O arquivo 'Empenho' deve possuir apenas um 'numeroEmpenho' para cada 'fase' informada. \n Valores encontrados: \n  ";
            // Lists at most the first 20 duplicates in the text. The full result list still goes
            // to the helper below.
            for (Object[] object : resultado.stream().limit(20).collect(Collectors.toList())) {
                erro += " fase: " + object[0] + ";  numeroEmpenho: " + object[1] + "; quantidade encontrada: " + object[2] + "; \n ";
            }

            erro = ValidaRemessaValidation.mensagemCompletarTamanho(resultado, erro);
            // All duplicates end up in one message on the remessa's error list, not in
            // getListMessages.
            objeto.getErros().add(new Mensagem("Empenho", objeto.mensagem, erro));
        }

    }
}
