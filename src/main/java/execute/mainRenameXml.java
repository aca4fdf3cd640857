/*
 * Validates one fixed contábil remessa, then asks the balancete repository for duplicated keys of
 * another remessa and prints each returned row to standard output.
 */
package execute;

import br.gov.to.tce.application.contestado.RemessaContabil;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.contestado.mensal.BalanceteVerificacaoRepository;
import br.gov.to.tce.validation.ValidaRemessaValidation;

import java.util.List;

public class mainRenameXml {
    static String inputFile = "C:\\Users\\usuario\\wssicap\\24062019\\01381309000131\\envio\\Empenho.xml";
    static String outputFile = "C:\\Users\\usuario\\wssicap\\24062019\\01381309000131\\envio\\Empenho.xml";

    public static void main(String[] args) throws Exception {
        RemessaContabil remessaContabil = new RemessaContabil();
        remessaContabil.setRemessa(new InfoRemessa("25091307000176", 2020, 9));
        // Any exception thrown here propagates out of main, so the duplicate-key query below never
        // runs.
        ValidaRemessaValidation.validate(remessaContabil);
        String tt = "sdfsdf.jhjh";
        tt.contains(".");

        List<Object[]> resultado = new BalanceteVerificacaoRepository().getDuplicatedKey(new InfoRemessa("", 2019, 7));
        // Each row prints as its first two elements joined by "=="; a row with fewer than two
        // elements throws ArrayIndexOutOfBoundsException.
        resultado.forEach(o -> System.out.println(o[0] + "==" + o[1]));
    }
}
