package com.renlebex.giss.retrofit;

/**
 * The request for the next page of results. Only its presence is used, so none of its fields are
 * read.
 */
public class NextPage {

}
