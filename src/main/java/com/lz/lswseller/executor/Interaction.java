/*
 * Runnable subtype that redeclares run() without adding any members.
 */
package com.lz.lswseller.executor;

public interface Interaction extends Runnable{

   @Override
   void run();
}
