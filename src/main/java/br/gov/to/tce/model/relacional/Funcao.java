/*
 * Fixed list of government function codes, each pairing an integer code with a display label. Each
 * constant exposes them through the getValor and getLabel methods required by DefaultEnum.
 * toString yields the bare code rather than the label or constant name.
 */
package br.gov.to.tce.model.relacional;

import br.gov.to.tce.model.DefaultEnum;

import java.io.Serializable;

/**
 * Enum Funcao
 *
 */
public enum Funcao implements DefaultEnum<Funcao>, Serializable {

    /**
     * Constants are declared in ascending code order, so values() returns them sorted by code,
     * with Outros (99) last after the gap from 28.
     */
    Legislativa(1, "1 - Legislativa"),
    Judiciaria(2, "2 - JudiciÃ¡ria"),
    EssencialJustica(3, "3 - Essencial Ã\u00a0 JustiÃ§a"),
    Administracao(4, "4 - AdministraÃ§Ã£o"),
    DefesaNacional(5, "5 - Defesa Nacional"),
    SegurancaPublica(6, "6 - SeguranÃ§a PÃºblica"),
    RelacoesExteriores(7, "7 - RelaÃ§Ãµes Exteriores"),
    AssistenciaSocial(8, "8 - AssistÃªncia Social"),
    PrevidenciaSocial(9, "9 - PrevidÃªncia Social"),
    Saude(10, "10 - SaÃºde"),
    Trabalho(11, "11 - Trabalho"),
    Educacao(12, "12 - EducaÃ§Ã£o"),
    Cultura(13, "13 - Cultura"),
    DireitosCidadania(14, "14 - Direitos da Cidadania"),
    Urbanismo(15, "15 - Urbanismo"),
    Habitacao(16, "16 - HabitaÃ§Ã£o"),
    Saneamento(17, "17 - Saneamento"),
    GestaoAmbiental(18, "18 - GestÃ£o Ambiental"),
    CienciaTecnologia(19, "19 - CiÃªncia e Tecnologia"),
    Agricultura(20, "20 - Agricultura"),
    OrganizacaoAgraria(21, "21 - OrganizaÃ§Ã£o AgrÃ¡ria"),
    Industria(22, "22 - IndÃºstria"),
    ComercioServicos(23, "23 - ComÃ©rcio e ServiÃ§os"),
    Comunicacoes(24, "24 - ComunicaÃ§Ãµes"),
    Energia(25, "25 - Energia"),
    Transporte(26, "26 - Transporte"),
    DesportoLazer(27, "27 - Desporto e Lazer"),
    EncargosEspeciais(28, "28 - Encargos Especiais"),
    Outros(99, "99 - Outros");

    private final String label;
    private final int valor;

    /**
     * The code arrives as an Integer and is unboxed into the int field, so a null argument would
     * throw a NullPointerException during class initialisation.
     */
    Funcao(Integer valorOpcao, String labelOpcao) {
        this.valor = valorOpcao;
        this.label = labelOpcao;
    }

    @Override
    public Integer getValor() {
        return valor;
    }

    @Override
    public String getLabel() {
        return label;
    }
    /**
     * Returns the numeric code, not the label: Saude prints as "10" and Outros as "99"; code that
     * needs the text must call getLabel.
     */
    @Override
    public String toString(){
        return Integer.toString(valor);
    }

}
