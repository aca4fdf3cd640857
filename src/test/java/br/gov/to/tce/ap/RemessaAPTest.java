/*
 * Loads the sample remessa once into the embedded database and checks what got stored and which
 * records were rejected with which messages. It also checks how zerarDados erases a remessa, how
 * single XML files are read, and what xmlAP prints from a production-mode database. Tests share
 * the loaded RemessaAP through static fields, and carregar reloads only when remessaAP is null,
 * which the erasing test sets. Tests that need their own data save a separate InfoRemessa, remessa
 * 4 or 5, so their records never mix with the sample's remessa 3.
 */
package br.gov.to.tce.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.to.tce.AmostraTeste;
import br.gov.to.tce.application.Mensagem;
import br.gov.to.tce.application.RemessaAP;
import br.gov.to.tce.application.SicapFactory;
import br.gov.to.tce.model.ap.concurso.Edital;
import br.gov.to.tce.model.ap.concurso.EditalVaga;
import br.gov.to.tce.model.ap.pessoal.Admissao;
import br.gov.to.tce.model.ap.pessoal.Aposentadoria;
import br.gov.to.tce.model.ap.relacional.Ato;
import br.gov.to.tce.model.ap.relacional.Cargo;
import br.gov.to.tce.model.ap.relacional.Lei;
import br.gov.to.tce.model.ap.relacional.Lotacao;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.repository.Repository;
import br.gov.to.tce.repository.ap.pessoal.AposentadoriaRepository;
import br.gov.to.tce.repository.ap.relacional.AtoRepository;
import br.gov.to.tce.repository.ap.relacional.LeiRepository;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.test.xmlAP;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Atos de Pessoal: the sample remessa under src/test/resources/ap/remessa loaded through RemessaAP
 * on the embedded ANALISADORAP database.
 */
public class RemessaAPTest {

    /**
     * The relative path resolves against the working directory when the class loads, so the tests
     * must run from the project root.
     */
    static final String AMOSTRA = Paths.get("src/test/resources/ap/remessa").toAbsolutePath().toString();

    /**
     * These fields are static because JUnit creates a new test instance for each method; this way
     * the loaded remessa and its InfoRemessa survive between tests.
     */
    static RemessaAP remessaAP;
    static InfoRemessa info;

    /** Loads the sample once; again only after the test that erases it. */
    @BeforeEach
    void carregar() throws Exception {
        // Test order is not fixed, so every test passes through this guard. A test that runs after
        // zerarDadosApagaARemessa sees null and loads again.
        if (remessaAP != null)
            return;
        // banco resets the database, so a reload also discards records that earlier tests saved
        // under remessas 4 and 5.
        AmostraTeste.banco(SicapFactory.ModoAplicacao.ANALISADORAP, SicapFactory.Sistema.SicapAp);
        remessaAP = new RemessaAP();
        remessaAP.salvarRemessa(AMOSTRA, 2021, 3, null, null);
        // info is taken from the RemessaAP after saving, so its chave is the one the records were
        // stored under.
        info = remessaAP.getRemessa();
    }

    /** Records of one entity stored under the given remessa. */
    static <T> List<T> daRemessa(String entidade, InfoRemessa remessa) throws Exception {
        // The group is the repository subpackage. For example, an entity named Ato listed in
        // arquivosRelacionais resolves to br.gov.to.tce.repository.ap.relacional.AtoRepository.
        // Any name outside the three lists, including the mensal files, falls to folha.
        String grupo = RemessaAP.arquivosRelacionais.contains(entidade) ? "relacional"
                : RemessaAP.arquivosConcurso.contains(entidade) ? "concurso"
                : RemessaAP.arquivosPessoal.contains(entidade) ? "pessoal" : "folha";
        // The cast is unchecked because the class is found by name, and each repository must have
        // a public no-argument constructor.
        @SuppressWarnings("unchecked")
        Repository<T> repository = (Repository<T>) Class
                .forName("br.gov.to.tce.repository.ap." + grupo + "." + entidade + "Repository")
                .getConstructor().newInstance();
        // Filtering by chave happens in memory over the repository's full list.
        return AmostraTeste.daRemessa(repository, remessa);
    }

    static List<String> conteudos(List<Mensagem> mensagens) {
        return mensagens.stream().map(Mensagem::getConteudo).collect(Collectors.toList());
    }

    @Test
    void salvaAmostraResolvendoRelacoes() throws Exception {
        // A non-null chave shows that the InfoRemessa itself was saved.
        assertNotNull(info.getChave());
        assertEquals(3, info.getRemessa());

        // valid records stored, the broken Ato (wrong CNPJ) and Admissao (Efetivo without edital) left out
        List<Ato> atos = daRemessa("Ato", info);
        assertEquals(4, atos.size());
        assertTrue(atos.stream().noneMatch(o -> "0000000005".equals(o.getNumeroAto())));
        assertEquals(1, daRemessa("CargoNome", info).size());
        assertEquals(1, daRemessa("UnidadeAdministrativa", info).size());
        assertEquals(2, daRemessa("Servidor", info).size());

        // Each linked object must carry the number or code written in the sample. This shows the
        // reference was resolved to the stored record and not left empty.
        Lei lei = RemessaAPTest.<Lei>daRemessa("Lei", info).get(0);
        assertEquals("0000000001", lei.getAto().getNumeroAto());

        Cargo cargo = RemessaAPTest.<Cargo>daRemessa("Cargo", info).get(0);
        assertEquals("0000000100", cargo.getLei().getNumeroLei());
        assertEquals("1", cargo.getCargoNome().getIdCargoNome());

        Lotacao lotacao = RemessaAPTest.<Lotacao>daRemessa("Lotacao", info).get(0);
        assertEquals("01", lotacao.getUnidadeAdministrativa().getCodigoUnidadeAdministrativa());

        Edital edital = RemessaAPTest.<Edital>daRemessa("Edital", info).get(0);
        assertEquals("0000000004", edital.getAto().getNumeroAto());
        EditalVaga vaga = RemessaAPTest.<EditalVaga>daRemessa("EditalVaga", info).get(0);
        assertEquals("0000000010", vaga.getEdital().getNumeroEdital());
        assertEquals("0001", vaga.getCargo().getCodigoCargo());

        List<Admissao> admissoes = daRemessa("Admissao", info);
        assertEquals(1, admissoes.size());
        Admissao admissao = admissoes.get(0);
        assertEquals("000123", admissao.getMatriculaServidor());
        assertEquals("0001", admissao.getCargo().getCodigoCargo());
        assertEquals("0000000002", admissao.getAto().getNumeroAto());
        assertEquals("0101", admissao.getLotacao().getCodigoLotacao());
        assertEquals("52998224725", admissao.getServidor().getCpfServidor());

        Aposentadoria aposentadoria = RemessaAPTest.<Aposentadoria>daRemessa("Aposentadoria", info).get(0);
        assertEquals("000123", aposentadoria.getAdmissao().getMatriculaServidor());
        assertEquals("0000000003", aposentadoria.getAtoAposentadoria().getNumeroAto());
    }

    @Test
    void listaErrosDosRegistrosQuebrados() {
        List<String> erros = conteudos(remessaAP.getErros());
        // Both checks match by substring, so text around the message, such as a key suffix, does
        // not break them. The full list becomes the failure message.
        assertTrue(erros.stream().anyMatch(o -> o.contains("Informe um CNPJ válido para o campo 'cnpjUgPublicacao'!")), erros.toString());
        assertTrue(erros.stream().anyMatch(o -> o.contains("Para os CodigoTipoAdmissao = 1 - 'Efetivo'")), erros.toString());
    }

    @Test
    void zerarDadosApagaARemessa() throws Exception {
        RemessaAP remessa = remessaAP;
        remessaAP = null; // the next test loads again
        // a drop that fails partway is reported in the error list; once it can run, the cleanup is whole
        try (Connection conexao = SicapFactory.getConnection(); Statement statement = conexao.createStatement()) {
            // Renaming Cessao makes any statement on that table fail during zerarDados, so the
            // partial-failure path runs while real data is still present.
            statement.execute("ALTER TABLE Cessao RENAME TO CessaoFora");
            try {
                // The assertion needs zerarDados to report the failure in getErros instead of
                // throwing.
                remessa.zerarDados(info);
                assertTrue(conteudos(remessa.getErros()).stream().anyMatch(o -> o.startsWith("Não foi possível limpar os dados da remessa")));
            } finally {
                // The table is restored in finally so that a failed assertion does not leave the
                // schema broken for later tests.
                statement.execute("ALTER TABLE CessaoFora RENAME TO Cessao");
            }
        }
        // This second call runs on the full schema and must remove whatever the first call left
        // behind.
        remessa.zerarDados(info);

        // All four lists are combined so that every entity kind is checked for leftovers; the
        // mensal names reach their repositories through the folha fallback.
        List<String> todos = new ArrayList<>(RemessaAP.arquivosRelacionais);
        todos.addAll(RemessaAP.arquivosConcurso);
        todos.addAll(RemessaAP.arquivosPessoal);
        todos.addAll(RemessaAP.arquivosMensais);
        for (String entidade : todos)
            assertEquals(0, daRemessa(entidade, info).size(), entidade);
        // The InfoRemessa row itself must also be gone, matched by chave.
        assertTrue(new InfoRemessaRepository().list().stream().noneMatch(o -> info.getChave().equals(o.getChave())));
    }

    @Test
    void atoLerXmlGuardaValidoEReportaInvalido(@TempDir Path pasta) throws Exception {
        // A fresh InfoRemessa for remessa 4 keeps this file's records apart from the sample under
        // remessa 3.
        InfoRemessa remessa = new InfoRemessaRepository().save(new InfoRemessa("00766709000100", 2021, 4));
        // The second registro lacks numeroAto, so the same file yields one valid and one invalid
        // record.
        Files.write(pasta.resolve("Ato.xml"), ("<Ato>"
                + "<registro><numeroAto>0000000007</numeroAto><cnpjUgPublicacao>00766709000100</cnpjUgPublicacao>"
                + "<veiculoPublicacao>Diario Oficial</veiculoPublicacao><dataPublicacao>2021-04-01</dataPublicacao><tipoAto>4</tipoAto></registro>"
                + "<registro><cnpjUgPublicacao>00766709000100</cnpjUgPublicacao>"
                + "<veiculoPublicacao>Diario Oficial</veiculoPublicacao><dataPublicacao>2021-04-01</dataPublicacao><tipoAto>4</tipoAto></registro>"
                + "</Ato>").getBytes(StandardCharsets.UTF_8));

        AtoRepository repository = new AtoRepository();
        // lerXML is given the folder, not the file. Its errors collect in the repository's own
        // listaErros, not in a RemessaAP.
        repository.lerXML(pasta.toString(), remessa, new HashMap<>(), null);

        List<Ato> guardados = daRemessa("Ato", remessa);
        assertEquals(1, guardados.size());
        assertEquals("0000000007", guardados.get(0).getNumeroAto());
        List<String> erros = conteudos(repository.listaErros);
        assertTrue(erros.stream().anyMatch(o -> o.contains("O Campo 'numeroAto' não pode ser nulo!")), erros.toString());
    }

    @Test
    void leiSemNumeroEReversaoSemAtoSaoReportadas(@TempDir Path pasta) throws Exception {
        InfoRemessa remessa = new InfoRemessaRepository().save(new InfoRemessa("00766709000100", 2021, 5));
        // The Lei registro carries numeroAto but no numeroLei, so nothing may be stored for it.
        Files.write(pasta.resolve("Lei.xml"), ("<Lei><registro><numeroAto>0000000001</numeroAto>"
                + "<veiculoPublicacao>Diario Oficial</veiculoPublicacao><dataPublicacao>2021-05-01</dataPublicacao>"
                + "<ementa>Plano de cargos</ementa></registro></Lei>").getBytes(StandardCharsets.UTF_8));
        // The record sets reversao 1 with a dataReversao. Only the message prefix is asserted for
        // this file, and no stored count is checked.
        Files.write(pasta.resolve("Aposentadoria.xml"), ("<Aposentadoria><registro><matriculaServidor>000123</matriculaServidor>"
                + "<numeroAtoAdmissao>0000000002</numeroAtoAdmissao><codigoCargo>0001</codigoCargo>"
                + "<numeroAtoAposentadoria>0000000003</numeroAtoAposentadoria><dataAposentadoria>2021-05-01</dataAposentadoria>"
                + "<tipoAposentadoria>5</tipoAposentadoria><reversao>1</reversao><dataReversao>2021-05-10</dataReversao>"
                + "<revisao>0</revisao><compensassaoPrevidenciaria>0</compensassaoPrevidenciaria></registro></Aposentadoria>")
                .getBytes(StandardCharsets.UTF_8));

        LeiRepository leis = new LeiRepository();
        leis.lerXML(pasta.toString(), remessa, new HashMap<>(), null);
        assertEquals(0, daRemessa("Lei", remessa).size());
        List<String> erros = conteudos(leis.listaErros);
        assertTrue(erros.stream().anyMatch(o -> o.contains("O Campo 'numeroLei' não pode ser nulo!")), erros.toString());

        AposentadoriaRepository aposentadorias = new AposentadoriaRepository();
        aposentadorias.lerXML(pasta.toString(), remessa, new HashMap<>(), null);
        erros = conteudos(aposentadorias.listaErros);
        assertTrue(erros.stream().anyMatch(o -> o.contains("Para os 'reversao' = true")), erros.toString());
    }

    @Test
    void semInfoRemessaOModoDeTransacaoVolta(@TempDir Path pasta) throws Exception {
        // PORLOTE differs from the PORREGISTRO that banco sets, so the assertion can tell whether
        // salvarRemessa on an empty folder leaves the caller's mode in place.
        SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORLOTE);
        try {
            new RemessaAP().salvarRemessa(pasta.toString(), 2021, 3, null, null);
            assertEquals(SicapFactory.ModoTransaction.PORLOTE, SicapFactory.getModoTransaction());
        } finally {
            // This restores the mode banco set, so later tests run per record.
            SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
        }
    }

    @Test
    void xmlAPEscreveAposentadoriaDoBancoDeProducao() throws Exception {
        // The production url points at a named in-memory H2 database in MSSQLServer mode.
        // DB_CLOSE_DELAY=-1 keeps it alive between connections so xmlAP reads what salvarRemessa
        // wrote, and REFERENTIAL_INTEGRITY=FALSE turns off foreign key checks.
        System.setProperty("sicap.url.SICAPAPPRODUCAO", "jdbc:h2:mem:approducao;DB_CLOSE_DELAY=-1;MODE=MSSQLServer;REFERENTIAL_INTEGRITY=FALSE");
        PrintStream console = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try {
            SicapFactory.modo(SicapFactory.ModoAplicacao.SICAPAPPRODUCAO);
            new RemessaAP().salvarRemessa(AMOSTRA, 2021, 3, null, null);
            // System.out is swapped only after saving, so the capture holds xmlAP's output alone.
            // Autoflush and UTF-8 match the decoding below.
            System.setOut(new PrintStream(saida, true, "UTF-8"));
            xmlAP.main(new String[0]);
        } finally {
            System.setOut(console);
            // The mode goes back to ANALISADORAP even on failure, because carregar does not reset
            // it when remessaAP is already loaded.
            SicapFactory.modo(SicapFactory.ModoAplicacao.ANALISADORAP);
        }
        String xml = saida.toString("UTF-8");
        // The assertions look for the sample's matricula and ato number as XML elements in the
        // printed text.
        assertTrue(xml.contains("<matriculaServidor>000123</matriculaServidor>"), xml);
        assertTrue(xml.contains("<numeroAtoAposentadoria>0000000003</numeroAtoAposentadoria>"), xml);
    }
}
