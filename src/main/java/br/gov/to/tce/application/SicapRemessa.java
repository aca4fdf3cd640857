/*
 * Loads one remessa (submission) from the files in a directory into the database, and deletes a
 * stored remessa by its key. salvarRemessa reads InfoRemessa first, then the relational files,
 * then the budget or monthly files. Each file is read by a repository class located by reflection,
 * whose "lerXML" receives the path, the current InfoRemessa, the map of relational records and the
 * validation object. Errors from every repository build up in the error list, and validar runs
 * last. Much of the state is static and shared by all instances: arquivoAtual, filePath,
 * idUnidadeGestora, infoRemessa, filaRecebimento and validarDados.
 */
package br.gov.to.tce.application;

import br.gov.to.tce.annotation.SicapKey;
import br.gov.to.tce.model.adm.AdmFilaRecebimento;
import br.gov.to.tce.model.relacional.InfoRemessa;
import br.gov.to.tce.model.validation.AdmRegra;
import br.gov.to.tce.repository.relacional.InfoRemessaRepository;
import br.gov.to.tce.repository.contestado.relacional.PublicacaoRepository;
import br.gov.to.tce.util.Envio;
import br.gov.to.tce.util.JayReflection;
import br.gov.to.tce.validation.ValidaRemessaValidation;
import br.gov.to.tce.validation.Validation;
import br.gov.to.tce.validation.ValidationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javafx.scene.control.Label;

import javax.swing.JLabel;

public class SicapRemessa {

    /**
     * Filled from the InfoRemessa record read in salvarRemessa; it is left unchanged in reinsercao
     * and descarga modes.
     */
    public static String idUnidadeGestora = "";
    public static int quantidadeDivisorRemessa = 0;
    public static String filePath = "";
    public static String status;
    public static int numeroLock;

    /**
     * Passed as the last argument to every repository's lerXML; set on each salvarRemessa call.
     */
    public Object validationController = null;


    public AdmRegra regraAtual = null;
    public Mensagem.Tipo mensagem = Mensagem.ERRO;
    /**
     * Both bars are stored only when a detailed bar is supplied; the detailed one is injected into
     * each repository's "jProgressBar" field.
     */
    protected JProgressBar progressBarDetalhado;
    protected JProgressBar progressBar;
    /**
     * Name of the file being read, shown in the status text; salvar appends the record count, e.g.
     * "Credor(120 registros)".
     */
    public static String arquivoAtual = "";
    /**
     * Class name mapped to a map of "id"+class value to record, filled by addRelacional and handed
     * to every later lerXML so that files can resolve related records.
     */
    public HashMap<String, Object> relacionais = new HashMap<>();
    /**
     * Evaluated once, when the class is initialized, so a mode change made afterwards does not
     * update it.
     */
    public static boolean validarDados = !SicapFactory.isModoDescarga();

    /**
     * With validarDados, makes the four-argument salvarRemessa turn every collected error into a
     * warning.
     */
    public static boolean aviso = false;

    /**
     * Replaced by the first InfoRemessa record read; its class is also used to look up the
     * repository methods.
     */
    public InfoRemessa remessa = new InfoRemessa();

    public static InfoRemessa infoRemessa = new InfoRemessa();
    /**
     * Static, so setFilaRecebimento on any instance changes it for all instances.
     */
    public static AdmFilaRecebimento filaRecebimento= null;

    /**
     * Compared with the loaded remessa number; while it differs (it starts at -1), relational and
     * budget files are filtered as in salvarRemessa.
     */
    public int remessaAtual = -1;

    /** Remessa escolhida na sessao; as anteriores sao carregadas antes dela. */
    public static int remessaCorrente = -1;

    /** Primeira carga da sessao: os arquivos relacionais sao lidos em toda remessa. */
    public static boolean First = false;

    /** Arquivos que nao sao lidos nem apagados. */
    public static List<String> naoDelete = new ArrayList<>();

    /** Listas de arquivos guardadas para o modo de reinsercao. */
    public static List<String> arquivosMensais = new ArrayList<>();
    public static List<String> arquivosRelacionais = new ArrayList<>();

    /**
     * Only grows: both setErros overloads append and ignore null.
     */
    private List<Mensagem> erros = new ArrayList<>();

    public List<Mensagem> getErros() {
        return erros;
    }

    public void setErros(List<Mensagem> erros) {
        if (erros != null)
            this.erros.addAll(erros);
    }

    public AdmFilaRecebimento getFilaRecebimento() {
        return filaRecebimento;
    }

    public void setFilaRecebimento(AdmFilaRecebimento filaRecebimento) {
        SicapRemessa.filaRecebimento = filaRecebimento;
    }

    public void setErros(Mensagem erro) {
        if (erro != null)
            erros.add(erro);
    }

    /**
     * Falls back to the first InfoRemessa of the receiving queue only when no remessa is set.
     */
    public InfoRemessa getRemessa() {
        if(remessa==null &&
                filaRecebimento!=null && filaRecebimento.getInfoRemessas()!=null && filaRecebimento.getInfoRemessas().size()>0) {
            remessa = filaRecebimento.getInfoRemessas().get(0);
        }
        return remessa;
    }

    public void setRemessa(InfoRemessa remessa) {
        this.remessa = remessa;
    }

    public SicapRemessa() {
    }

    public void validaRemessa() {
        if (!validarDados)
            return;
    }

    /**
     * Advances the main bar by one step per call; in descarga mode no text is set, so status may
     * be null only there.
     */
    public void setAndamento(JLabel status) {
        if (progressBar != null) {
            progressBar.setValue(progressBar.getValue() + 1.0);
        }
        if(!SicapFactory.isModoDescarga()) {
            status.setText("Gravando " + SicapRemessa.arquivoAtual + " (" + getRemessa().getExercicio() + "/" + getRemessa().getRemessa() + ")");
        }
    }

    /**
     * Unlike the one-argument version, this always writes the status text, even in descarga mode.
     */
    public void setAndamento(JLabel status,String textoAuxiliar) {
        if (progressBar != null) {
            progressBar.setValue(progressBar.getValue() + 1.0);
        }
        status.setText("Gravando " + SicapRemessa.arquivoAtual + " "+textoAuxiliar+" (" + getRemessa().getExercicio() + "/" + getRemessa().getRemessa() + ")...");
    }

    /**
     * Repository packages are derived by replacing "model" with "repository", e.g.
     * "br.gov.to.tce.model.mensal" gives "br.gov.to.tce.repository.mensal".
     */
    private final String pkgRelacional = "br.gov.to.tce.model.relacional";
    private final String pkgOrcamentario = "br.gov.to.tce.model.orcamentario";
    private final String pkgMensal = "br.gov.to.tce.model.mensal";

    protected String currentPkg = "";

    /**
     * Passes a new Label as the validation object when a main bar is given, else null; afterwards
     * each error becomes an AVISO and gets " - Validação de Remessa Anterior. " appended, with a
     * null content becoming "".
     */
    public void salvarRemessa(String caminho, int exercicio, int remessa, JProgressBar progressBar, JProgressBar progressBarDetalhado) throws Exception {
        salvarRemessa(caminho, exercicio, remessa, progressBar == null ? null : new Label(), progressBar, progressBarDetalhado);
        // converte as mensagens em aviso
        if (validarDados && aviso && getErros() != null && getErros().size() > 0) {
            getErros().forEach(o -> {
                o.setTipo(Mensagem.Tipo.AVISO);
                o.setConteudo((o.getConteudo() != null ? o.getConteudo() + " - Validação de Remessa Anterior. " : ""));
            });
        }
    }

    public void salvarRemessa(String caminho, int exercicio, int remessa, Object validation, JProgressBar progressBar, JProgressBar progressBarDetalhado) throws Exception {
        this.validationController = validation;
        if (progressBarDetalhado != null) {
            progressBarDetalhado.setVisible(true);
            this.progressBarDetalhado = progressBarDetalhado;
            this.progressBar = progressBar;
        }

        // Relational package first: InfoRemessa and the relational files live there.
        this.currentPkg = pkgRelacional;
        filePath = caminho;
        SicapFactory.ModoTransaction modo = SicapFactory.getModoTransaction();

        if(!SicapFactory.isModoReInsercao()) {
            if (!SicapFactory.isModoDescarga()) {
                arquivoAtual = "InfoRemessa";

                // InfoRemessa is always read per record; the mode saved at 387 is restored at 407
                // whatever happens here.
                if (!modo.equals(SicapFactory.ModoTransaction.PORREGISTRO)) {
                    modo = SicapFactory.getModoTransaction();
                    SicapFactory.setModoTransaction(SicapFactory.ModoTransaction.PORREGISTRO);
                }

                List<Object> infoRemessa = this.salvar(caminho, arquivoAtual);

                // An empty or missing InfoRemessa file stops the load before any other file is
                // read.
                if (infoRemessa == null || infoRemessa.size() == 0)
                    throw new ValidationException("Não foi encontrado nenhum registro no arquivo inforemessa!");
                this.remessa = (InfoRemessa) infoRemessa.get(0);
                idUnidadeGestora = this.remessa.getIdUnidadeGestora();
            }
        }

        SicapFactory.setModoTransaction(modo);
        SicapRemessa.infoRemessa = this.remessa;

        // Outside descarga, with a remessa number different from remessaAtual or a reprocessing
        // queue: remessa 1 reads every relational file, remessa 2 only Credor, and remessa 3 or
        // later reads none (only arquivoAtual changes). Otherwise every relational file is read.
        if (!SicapFactory.isModoDescarga() && ((this.remessa == null || this.remessa.getRemessa() != this.remessaAtual) ||
                ((this.remessa.getAdmFilaRecebimento()!=null && this.remessa.getAdmFilaRecebimento().isReprocessamento())))) {
            //pegando arquivos relacionais
            for (String clazz : Validation.getRelacionais(exercicio, remessa,true)) {
                if (remessa == 1 || (remessa > 1 && clazz.equalsIgnoreCase("Credor"))) {
                    arquivoAtual = clazz;
                    if (remessa < 2 || (remessa == 2 && clazz.equalsIgnoreCase("Credor"))) {
                        addRelacional(clazz, salvar(caminho, clazz));
                    }
                }
            }
        } else {
            for (String clazz : Validation.getRelacionais(exercicio, remessa,true)) {
                arquivoAtual = clazz;
                addRelacional(clazz, salvar(caminho, clazz));
            }
        }

        // Remessa 1 holds the budget (orcamentario); later remessas are monthly.
        this.currentPkg = remessa > 1 ? pkgMensal : pkgOrcamentario;

        // Files that must be read when the remessa number differs: a fixed list plus the budget
        // and other-file lists, with duplicates removed by distinct.
        List<String> bimestraisNecessarios= new ArrayList<>(Arrays.asList("Empenho", "EmpenhoResto", "Liquidacao",
                "LiquidacaoResto","LiquidacaoComprovante", "Pagamento", "PagamentoFinanceiro", "PagamentoOficio",
                "DecretoAlteracaoOrcamentaria","BalanceteVerificacao", "BalanceteReceita","ContaDisponibilidade"));
        bimestraisNecessarios.addAll(Validation.getOrcamento(exercicio, remessa));
        bimestraisNecessarios.addAll(Validation.getDemaisArquivos(exercicio, remessa));
        bimestraisNecessarios= bimestraisNecessarios.stream().distinct().collect(Collectors.toList());

        // recebendo o orcamento (remessa 1) ou os demais arquivos
        List<String> orcamento = remessa > 1 ? Validation.getDemaisArquivos(exercicio, remessa) : Validation.getOrcamento(exercicio, remessa);

        for (String clazz : orcamento) {
            arquivoAtual = clazz;

            // For remessa 2 or later the "Resto" files go to the same repository as the base file,
            // e.g. "LiquidacaoResto" is read as "Liquidacao"; arquivoAtual keeps the original
            // name.
            if (remessa > 1) {
                //converte empenhoresto para empenho
                if (clazz.toLowerCase().contains("empenhoresto")){
                    clazz = "Empenho";
                }
                if (clazz.toLowerCase().contains("liquidacaoresto")){
                    clazz = "Liquidacao";
                }
            }

            // The match against bimestraisNecessarios ignores case; in descarga, with an equal
            // remessa number or when reprocessing, every file is read.
            boolean executa= false;
            if(!SicapFactory.isModoDescarga() && ((this.remessa==null || this.remessa.getRemessa() != this.remessaAtual))
                    &&  !(this.remessa.getAdmFilaRecebimento()!=null && this.remessa.getAdmFilaRecebimento().isReprocessamento())) {
                String finalClazz = clazz;
                if (bimestraisNecessarios.stream().anyMatch(o->o.toLowerCase().equalsIgnoreCase(finalClazz.toLowerCase()))) {
                    executa= true;
                }
            }else{
                executa= true;
            }

            if(executa) {
                this.salvar(caminho, clazz);
            }
        }

        // Runs only after all files are read, because the validation works on the complete
        // remessa.
        validar();
        if (progressBarDetalhado != null)
            progressBarDetalhado.setVisible(false);
    }


    /**
     * The cast requires this instance to be a RemessaContabil; any other subclass gets a
     * ClassCastException when validarDados is true.
     */
    public void validar() {
        if (validarDados)
            ValidaRemessaValidation.validate((br.gov.to.tce.application.contestado.RemessaContabil) this);
    }

    /**
     * Each row from getDuplicatedKey holds the key values in the order of the entity's SicapKey
     * keys. A dotted key shows only the part after the dot, e.g. keys "idEmpenho,credor.idCredor"
     * with row ["12","345"] gives "idEmpenho=12 idCredor=345".
     */
    public void validaChaveDuplicada(String clazz) throws Exception {
        Object object = JayReflection.newInstance(currentPkg.replace("model", "repository") + "." + clazz + "Repository");

        if (progressBarDetalhado != null) {
            JayReflection.setObject(object, "jProgressBar", progressBarDetalhado);
        }
        List<Object[]> li = (List<Object[]>) JayReflection.executeMethod(object, "getDuplicatedKey", Arrays.asList(remessa.getClass()), remessa);

        // Atomic holders because the lambdas below can only capture effectively final variables.
        AtomicReference<String> erro = new AtomicReference<>("O arquivo " + clazz + " contém registros de chave únicas duplicados, conforme se vê abaixo: \n");
        AtomicInteger i = new AtomicInteger();
        li.forEach(obj -> {
            i.set(0);
            try {
                SicapKey key = (SicapKey)JayReflection.getAnnotationFromClass(currentPkg + "." + clazz, SicapKey.class);
                if (key != null) {
                    Arrays.stream(key.keys().split(",")).forEach(o -> {
                        erro.set(erro.get() + ((!o.trim().contains(".")) ? o.trim() : o.trim().split("\\.")[1]) + "=" + obj[i.get()] + " ");
                        i.getAndIncrement();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            erro.set(erro.get() + "\n");
        });

        // A single message lists all duplicate rows; the repository's own errors are appended
        // after it.
        if (!li.isEmpty())
            setErros(new Mensagem(clazz, Mensagem.ERRO, erro.get()));
        setErros((List<Mensagem>) JayReflection.getObject(object, "listaErros"));
    }

    /**
     * The key is the "id"+clazz field as text, e.g. Credor uses idCredor; a repeated id keeps the
     * last record, and a null id becomes the key "null".
     */
    protected void addRelacional(String clazz, List<Object> registros) throws Exception {
        HashMap<String, Object> list = new HashMap<>();
        registros.forEach(item -> {
            list.put(String.valueOf(JayReflection.getObject(item, "id" + clazz)), item);
        });
        relacionais.put(clazz, list);
    }

    /**
     * The parameter type list finds lerXML by remessa's runtime class, so remessa must not be null
     * here.
     */
    private List<Object> salvar(String caminho, String clazz) throws Exception {
        Object object = JayReflection.newInstance(currentPkg.replace("model", "repository") + "." + clazz + "Repository");
        if (progressBarDetalhado != null) {
            JayReflection.setObject(object, "jProgressBar", progressBarDetalhado);
        }

        List<Object> li = (List<Object>) JayReflection.executeMethod(object, "lerXML", Arrays.asList(String.class, remessa.getClass(), HashMap.class, Object.class), caminho, remessa, relacionais, validationController);
        arquivoAtual = arquivoAtual + "(" + li.size() + " registros)";
        setErros((List<Mensagem>) JayReflection.getObject(object, "listaErros"));
        return li;
    }

    /**
     * Integer division by 1048576 (2^20) gives whole megabytes, e.g. 268435456 bytes shows
     * "256MB".
     */
    public static String getMemoria() {
        return "MEM Total:" + Runtime.getRuntime().totalMemory() / 1048576L + "MB | Free:" + Runtime.getRuntime().freeMemory() / 1048576L + "MB";
    }

    /**
     * Limpar remessa por chave.
     */
    public void zerarDados(InfoRemessa remessa,int numeroLock) {
        // Missing remessa or empty key only logs and returns; nothing is deleted.
        if (remessa == null) {

            Envio.salvarLogFila("logFila"," Remessa ja esta limpa ou não existe ao tentar usar ZerarDados");
            System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados:");
            return;
        }
        if (remessa.getChave() == null || remessa.getChave().isEmpty()) {
            Envio.salvarLogFila("logFila"," Chave invalida para limpar dados da remessa.");
            System.out.println("Chave invalida para limpar dados da remessa.");
            return;
        }

        limpar(remessa,numeroLock);
    }

    /**
     * Deletes file tables first, then relational tables except InfoRemessa, and InfoRemessa last.
     * Each log before a drop shows the previous drop's count (0 at the start), the log after shows
     * this one's.
     */
    private void limpar(InfoRemessa remessa, int numeroLock) {
        Object total = 0;
        try {
            if (remessa != null) {
                List<String> classes = remessa.getRemessa() != 1 ? Validation.getDemaisArquivos(remessa) : Validation.getOrcamento(remessa);
                for (String arquivo : classes) {
                    // "Resto" files share their base table, e.g. "EmpenhoResto" drops from
                    // Empenho.
                    if(arquivo.toLowerCase().endsWith("resto")){
                        arquivo= arquivo.replace("Resto","");
                    }
                    Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Limpando--->" + arquivo + "-> qtd:" + total);
                    total = JayReflection.executeMethod("br.gov.to.tce.repository." + (remessa.getRemessa() != 1 ? "mensal" : "orcamentario") + "." + arquivo + "Repository", "dropSchema", Arrays.asList(String.class), remessa.getChave());
                    Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Limpando--->" + arquivo + "-> qtd:" + total);
                }

                classes = Validation.getRelacionais(remessa, false).stream().filter(o -> !o.equalsIgnoreCase("inforemessa")).collect(Collectors.toList());
                for (String arquivo : classes) {
                    Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Limpando--->" + arquivo + "-> qtd:" + total);
                    total = JayReflection.executeMethod("br.gov.to.tce.repository.relacional." + arquivo + "Repository", "dropSchema", Arrays.asList(String.class), remessa.getChave());
                    Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Limpando--->" + arquivo + "-> qtd:" + total);
                }
                // Keeps InfoRemessa in reinsercao mode or when the queue is reprocessing; the
                // remessa must have a receiving queue here.
                if( !SicapFactory.isModoReInsercao() && !remessa.getAdmFilaRecebimento().isReprocessamento()) {
                    total = new InfoRemessaRepository().dropSchema(remessa.getChave());
                    Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," Limpando--->InfoRemessa-> qtd:" + total);
                }else{
                    Envio.salvarLogFila("logFila",String.valueOf(numeroLock)," InfoRemessa não sera apagada (Modo de ReInsercao) ");
                }
            } else {
                Envio.salvarLogFila("logFila"," Remessa ja esta limpa ou não existe ao tentar usar ZerarDados!");
                System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados!");
            }
        } catch (Exception e) {
            // Any failure stops the remaining drops; it is reported in the error list. Drops already
            // done stay done.
            e.printStackTrace();
            // The cause is preferred in the message because reflective calls wrap the repository's
            // exception.
            setErros(new Mensagem("InfoRemessa", Mensagem.ERRO, "Não foi possível limpar os dados da remessa: " + (e.getCause() != null ? e.getCause() : e)));
        }
    }

    /**
     * Same guards as the locked version; the logs then carry lock number 0.
     */
    public void zerarDados(InfoRemessa remessa) {
        if (remessa == null) {
            Envio.salvarLogFila("logFila"," Remessa ja esta limpa ou não existe ao tentar usar ZerarDados");
            System.out.println("Remessa ja esta limpa ou não existe ao tentar usar ZerarDados:");
            return;
        }
        if (remessa.getChave() == null || remessa.getChave().isEmpty()) {
            Envio.salvarLogFila("logFila"," Chave invalida para limpar dados da remessa.");
            System.out.println("Chave invalida para limpar dados da remessa.");
            return;
        }

        limpar(remessa);
    }

    private void limpar(InfoRemessa remessa) {
        limpar(remessa,0);
    }

    /**
     * Exclui a publicação da remessa, apenas no modo descarga.
     * @param chave Chave da remessa.
     * @return resultado da exclusão, ou -1 fora do modo descarga.
     */
    public int zerarPublicacao(String chave){
        if(SicapFactory.isModoDescarga()){
            return new PublicacaoRepository().dropSchema(chave);
        }
        return -1;
    }
}
