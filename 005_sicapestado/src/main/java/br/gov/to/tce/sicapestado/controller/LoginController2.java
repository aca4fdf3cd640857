package br.gov.to.tce.sicapestado.controller;

public class LoginController2 {

}
