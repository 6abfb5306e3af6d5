package com.bralador.pqbos.topsmartatom.OAuth.Helper;

/** Twitter's helper for kind 5: the same page, but AuthorizationDialogFactory gives it no dialog. */
class TwitterOpenAuth2 extends TwitterOpenAuth
{
}
