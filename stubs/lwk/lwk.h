/*
 * PLAIN STAND-IN for the native library `lwk` (the wallet core the Kotlin bindings load through
 * JNA). The real core is not to be had here; this C library plays it so that the bindings run:
 * keys, signatures, commitments and blinding are derived with SHA-256 from their inputs (not
 * real cryptography), and the "network" (chain, Electrum/Esplora servers, Boltz, Lightning,
 * AMP0/AMP2 servers) lives in this process's memory. It opens no socket.
 * Objects live until the process ends: clone returns the same pointer and free releases nothing.
 *
 * This header is shared by every file of the stand-in: the FFI contract types, the buffer
 * reader/writer, errors, hashing and the plain model (transactions, ledger, wallet).
 */
#ifndef LWK_STANDIN_H
#define LWK_STANDIN_H

#include <stdint.h>
#include <stddef.h>
#include <stdarg.h>

#define EXPORT __attribute__((visibility("default")))

/* ---- FFI contract ---- */
typedef struct { uint64_t capacity; uint64_t len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;

/* ---- growable writer / reader of serialized values (big-endian) ---- */
typedef struct { uint8_t *d; size_t len, cap; } W;
typedef struct { const uint8_t *d; size_t len, pos; int bad; } R;

void w_raw(W *w, const void *p, size_t n);
void w_u8(W *w, uint8_t v);
void w_u32(W *w, uint32_t v);
void w_u64(W *w, uint64_t v);
void w_str(W *w, const char *s);                  /* i32 length + UTF-8 */
void w_bytes(W *w, const void *p, size_t n);       /* i32 length + bytes */
void w_ptr(W *w, const void *p);                   /* object handle as i64 */
RustBuffer w_done(W *w);                           /* hands the bytes over as a RustBuffer */

R r_of(RustBuffer b);
R r_mem(const void *p, size_t n);
uint8_t r_u8(R *r);
uint32_t r_u32(R *r);
uint64_t r_u64(R *r);
void r_raw(R *r, void *out, size_t n);
char *r_str(R *r);                                 /* malloc'd, NUL-terminated */
uint8_t *r_bytes(R *r, size_t *n);                 /* malloc'd */
void *r_ptr(R *r);

/* top-level values */
RustBuffer rb_str(const char *s);                  /* a top-level String: UTF-8, no prefix */
RustBuffer rb_bytes(const void *p, size_t n);      /* a top-level ByteArray: i32 length + bytes */
char *rb_cstr(RustBuffer b);                       /* top-level String argument, malloc'd copy */
RustBuffer rb_opt_ptr(const void *p);              /* Option<Object> */
RustBuffer rb_opt_str(const char *s);              /* Option<String> */

/* ---- errors: code 1 with a serialized LwkError (i32 variant 1 + message) ---- */
void set_err(RustCallStatus *st, const char *fmt, ...) __attribute__((format(printf, 2, 3)));
#define FAIL(st, ...) do { set_err((st), __VA_ARGS__); return 0; } while (0)

/* ---- callback vtables registered by Kotlin at load (core.c) ---- */
typedef struct {
    void (*get)(uint64_t handle, uint64_t index, RustBuffer *out, RustCallStatus *st);
    void (*push)(uint64_t handle, void *update, void *out, RustCallStatus *st);
    void (*free)(uint64_t handle);
} PersisterVTable;
typedef struct {
    void (*log)(uint64_t handle, RustBuffer level, RustBuffer message, void *out, RustCallStatus *st);
    void (*free)(uint64_t handle);
} LoggingVTable;
extern PersisterVTable *persister_vtable;
extern LoggingVTable *logging_vtable;

/* ---- utilities ---- */
char *xstrdup(const char *s);
char *xprintf(const char *fmt, ...) __attribute__((format(printf, 1, 2)));
void *xcalloc(size_t n, size_t sz);
void sha256(const void *p, size_t n, uint8_t out[32]);
void sha256d(const void *p, size_t n, uint8_t out[32]);
/* SHA-256 of the concatenation of a tag string and up to three byte strings (NULL to skip) */
void tagged_hash(const char *tag, const void *a, size_t an, const void *b, size_t bn,
                 const void *c, size_t cn, uint8_t out[32]);
void random_bytes(uint8_t *out, size_t n);
char *hex_of(const uint8_t *p, size_t n);          /* malloc'd lowercase hex */
int hex_to(const char *s, uint8_t **out, size_t *n); /* 0 on bad hex (odd length, non-hex) */
char *base64_of(const uint8_t *p, size_t n);
int base64_to(const char *s, uint8_t **out, size_t *n);
uint16_t name_checksum(const char *name);          /* h = h * 31 + c over the name */

/* ---- plain model ---- */
typedef struct { size_t n; uint8_t *b; } Bytes;    /* also the Script object */
Bytes bytes_copy(const void *p, size_t n);
int bytes_eq(const Bytes *a, const Bytes *b);

enum { NET_MAINNET = 0, NET_TESTNET = 1, NET_REGTEST = 2 };
typedef struct Network { int kind; char policy[65]; } Network;   /* policy asset, hex */
Network *network_new(int kind, const char *policy_hex);
const char *network_electrum_url(const Network *n);  /* default server names (in-process) */
const char *network_esplora_url(const Network *n);

typedef struct Mnemonic { char *phrase; int words; } Mnemonic;
Mnemonic *mnemonic_parse(const char *s, char *err, size_t errlen);
Mnemonic *mnemonic_from_entropy(const uint8_t *e, size_t n, char *err, size_t errlen);
void mnemonic_seed(const Mnemonic *m, uint8_t seed[64]);

typedef struct Txid { uint8_t h[32]; } Txid;       /* displayed as hex of h, in order */

/* A blinding public key is derived from its private key; see blinding_pub. */
void blinding_pub(const uint8_t priv[32], uint8_t pub[33]);

/* ---- descriptors (descriptor.c) ---- */
enum { DESC_WPKH = 1, DESC_SH_WPKH = 2, DESC_WSH_MULTI = 3 };
enum { BK_SLIP77 = 1, BK_ELIP151 = 2, BK_VIEW_PRIV = 3, BK_VIEW_PUB = 4 };
#define MAX_KEYS 8
typedef struct Descriptor {
    char *text;                 /* canonical text, as given */
    int kind, blinding;
    uint8_t bkey[33];           /* slip77 master (32), view private key (32) or public key (33) */
    int threshold, nkeys;       /* multi: k of n; single-sig: 1 of 1 */
    char *keys[MAX_KEYS];       /* key expression as written, e.g. "[fp/84'/1'/0']tpub.../<0;1>/(star)" */
    char *xpubs[MAX_KEYS];      /* the xpub alone */
    char fps[MAX_KEYS][9];      /* origin fingerprint, "" when none */
    char *paths[MAX_KEYS];      /* origin path, e.g. "84'/1'/0'", NULL when none */
    int mainnet, amp0;
} Descriptor;
Descriptor *desc_parse(const char *s, char *err, size_t errlen);
void desc_script(const Descriptor *d, int chain, uint32_t index, Bytes *out); /* chain 0 ext, 1 int */
int desc_blinding_priv(const Descriptor *d, const Bytes *script, uint8_t out[32]); /* 1 if derivable */
void desc_blinding_pubkey(const Descriptor *d, const Bytes *script, uint8_t out[33]);
/* the public key of key i at (chain, index) */
void desc_pubkey(const Descriptor *d, int key, int chain, uint32_t index, uint8_t out[33]);
typedef struct SecretKey { uint8_t k[32]; } SecretKey;   /* the SecretKey object */

/* ---- signatures: sig = SHA256("sig" || xpub || message) ---- */
void sign_with_xpub(const char *xpub, const uint8_t msg[32], uint8_t sig[32]);

/* ---- addresses (address.c) ---- */
typedef struct Address { Bytes script; int blinded; uint8_t bpub[33]; int net; } Address;
char *address_encode(const Address *a);
Address *address_parse(const char *s, char *err, size_t errlen);

/* ---- transactions (tx.c) ---- */
typedef struct TxOut {
    Bytes script;               /* empty script = fee output */
    uint8_t asset[32];          /* clear values: held by the creator / the unblinder */
    uint64_t value;
    int blinded;                /* confidential output */
    uint8_t bpub[33];           /* blinding public key it was blinded to */
    uint8_t nonce[32];          /* per-output randomness; abf/vbf derive from it */
} TxOut;
typedef struct TxIn {
    uint8_t txid[32];
    uint32_t vout;
    int issuance;               /* 0 none, 1 new asset, 2 reissuance */
    uint64_t issue_amount, token_amount;
    uint8_t entropy[32];        /* asset entropy (see issuance_entropy) */
    int nwit;
    Bytes wit[MAX_KEYS];        /* witness: signatures */
} TxIn;
typedef struct Tx { int nin, nout; TxIn *in; TxOut *out; } Tx;

Tx *tx_new(void);
TxIn *tx_add_in(Tx *t);
TxOut *tx_add_out(Tx *t);
Tx *tx_clone(const Tx *t);
void tx_write(const Tx *t, W *w, int witness);    /* own binary format; blinded values masked */
Tx *tx_read(R *r);                                  /* NULL when malformed */
char *tx_hex(const Tx *t);
Tx *tx_from_hex(const char *hex, char *err, size_t errlen);
void tx_txid(const Tx *t, uint8_t out[32]);         /* SHA-256d of the bytes without witness */
uint64_t tx_fee(const Tx *t);                       /* the value of the fee outputs */
/* reading a confidential output with a blinding private key; 1 when it was blinded to it */
int txout_unblind(const TxOut *o, const uint8_t priv[32], TxOut *clear);
void txout_abf(const TxOut *o, uint8_t out[32]);
void txout_vbf(const TxOut *o, uint8_t out[32]);
void txout_asset_commitment(const TxOut *o, uint8_t out[33]);
void txout_value_commitment(const TxOut *o, uint8_t out[33]);
/* issuance: entropy = H(prev txid, vout, contract hash); asset = H("asset", entropy) */
void issuance_entropy(const uint8_t txid[32], uint32_t vout, const uint8_t contract[32], uint8_t out[32]);
void issuance_asset(const uint8_t entropy[32], uint8_t out[32]);
void issuance_token(const uint8_t entropy[32], uint8_t out[32]);
/* (explicit outputs: abf, vbf and commitments are all zero) */
Txid *txid_new(const uint8_t h[32]);                /* a Txid object */
typedef struct OutPoint { uint8_t txid[32]; uint32_t vout; } OutPoint;   /* the OutPoint object */
OutPoint *outpoint_new(const uint8_t txid[32], uint32_t vout);
typedef struct TxOutSecrets { TxOut out; } TxOutSecrets;  /* the TxOutSecrets object: clear values */
TxOutSecrets *txoutsecrets_new(const TxOut *clear);

/* ---- ledger: one chain per server host (ledger.c) ---- */
typedef struct LedgerTx { Tx *tx; uint8_t txid[32]; uint32_t height; uint32_t time; } LedgerTx;
typedef struct Ledger {
    char *name; uint32_t height;
    int ntx, cap; LedgerTx *txs;
    uint8_t policy[32];
} Ledger;
Ledger *ledger_get(const char *url);               /* by host name; unknown: a new empty one */
LedgerTx *ledger_find(Ledger *l, const uint8_t txid[32]);
/* checks inputs exist and are unspent, signed, and amounts balance per asset; adds to the mempool.
 * (A parsed TxOut always holds its clear asset and value: the ledger opens commitments.) */
int ledger_broadcast(Ledger *l, const Tx *t, char *err, size_t errlen);
const TxOut *ledger_output(Ledger *l, const uint8_t txid[32], uint32_t vout);
int ledger_spent(Ledger *l, const uint8_t txid[32], uint32_t vout);
void ledger_generate(Ledger *l, uint32_t blocks);   /* confirms the mempool at the next height */
void ledger_coinbase(Ledger *l, const Tx *t);        /* adds a tx without inputs, unchecked, to the mempool */


/* ---- keys (signer.c) ---- */
typedef struct Signer { Mnemonic *mn; Network *net; uint8_t seed[64]; char fp[9]; } Signer;
/* xpub string ("xpub"/"tpub" prefix) derived from the seed and an origin path like "84'/1'/0'" */
char *xpub_derive(const uint8_t seed[64], int mainnet, const char *path);

/* ---- PSET (pset.c) ---- */
typedef struct PsetIn {
    TxOut prevout;              /* the spent output, clear values */
    int threshold, nkeys;       /* signatures needed, owner keys */
    char *keys[MAX_KEYS];       /* owner keys "[fp/path]xpub" */
    int nsig;
    char sig_fp[MAX_KEYS][9];
    uint8_t sig[MAX_KEYS][32];
    int has_rangeproof;         /* addInputRangeproofs: a proof of the prevout's value */
    uint8_t rangeproof[32];
} PsetIn;
typedef struct Pset { Tx *tx; PsetIn *in; } Pset;   /* in[i] for tx->in[i] */
char *pset_base64(const Pset *p);
Pset *pset_from_base64(const char *s, char *err, size_t errlen);
void pset_sighash(const Pset *p, uint8_t out[32]);   /* txid of the unsigned transaction */
Pset *pset_new(Tx *tx);                              /* takes tx; in[] empty, one per input */
Pset *pset_clone(const Pset *p);                     /* deep copy */
void pset_set_owner(PsetIn *in, const Descriptor *d);  /* owner keys and threshold from d */
/* splits "[fp/path]xpub" (origin optional: fp "" and path NULL); returns the malloc'd xpub */
char *pset_key_split(const char *key, char fp[9], char **path);
/* adds a signature by fp to input i unless it has this one already; 1 when added */
int pset_add_sig(Pset *p, int i, const char *fp, const uint8_t sig[32]);
/* sets each input's witness to its valid signatures; 0 (and err "missing signature ...") when
 * an input has fewer than its threshold */
int pset_finalize(Pset *p, char *err, size_t errlen);

/* ---- wallet (wallet.c) ---- */
typedef struct Utxo {
    uint8_t txid[32]; uint32_t vout;
    TxOut out;                  /* clear values */
    int chain; uint32_t index;  /* where the wallet derived its script */
    uint32_t height;            /* 0 unconfirmed */
} Utxo;
typedef struct Wollet {
    Network *net; Descriptor *desc; char *datadir;
    int has_persister; uint64_t persister;   /* ForeignPersister handle */
    int ntx, cap; LedgerTx *txs;             /* applied transactions with their heights */
    uint32_t tip;
    uint32_t next[2];                        /* first unused index per chain */
    uint64_t nupdates;                       /* updates persisted so far */
    struct WolletScripts *scripts;           /* cache of derived scripts (wallet.c) */
} Wollet;
/* chain and index may be NULL; looks at scripts up to 20 past the first unused index */
int wollet_owns(const Wollet *w, const Bytes *script, int *chain, uint32_t *index);
int wollet_utxos(Wollet *w, Utxo **out);     /* unspent, unblinded; returns the count */
void wollet_address(const Wollet *w, int chain, uint32_t index, Address *out);
void wollet_add_tx(Wollet *w, const Tx *t, uint32_t height);   /* as applyTransaction does */
void wollet_wid(const Wollet *w, uint8_t out[32]);   /* identity: hash of the descriptor text */
/* Update object: what a scan found new for one wallet (wid); applying replaces heights by txid */
typedef struct Update { uint8_t wid[32]; uint32_t tip; int ntx; LedgerTx *txs; } Update;
int wollet_apply(Wollet *w, const Update *u, char *err, size_t errlen);   /* applies and persists */
/* 1 when o pays w (script of w, and if confidential blinded to w's key): clear values, chain, index */
int wollet_reads(const Wollet *w, const TxOut *o, TxOut *clear, int *chain, uint32_t *index);
typedef struct AddressResult { Address *addr; uint32_t index; } AddressResult;
typedef struct WalletTxOut { Utxo u; Address addr; } WalletTxOut;          /* WalletTxOut object */
typedef struct WalletTx { Wollet *w; LedgerTx lt; } WalletTx;             /* WalletTx object */

/* ---- clients (client.c): Electrum/Esplora (and AnyClient) name a ledger by URL ---- */
typedef struct Client { char *url; Ledger *ledger; int esplora; Network *net; } Client;
Client *client_new(const char *url, int esplora, Network *n);   /* an AnyClient object is a Client* too */
/* the wallet's scripts (gap limit 20, both chains) against the ledger: NULL when nothing is new */
Update *client_scan(Client *c, Wollet *w);

/* ---- transaction builder (txbuilder.c) ---- */
void *txbuilder_new(Network *n);
/* ExternalUtxo object: a coin of another wallet, with its clear values */
typedef struct ExternalUtxo {
    uint8_t txid[32]; uint32_t vout;
    TxOut out;                  /* clear values */
    Tx *tx;                     /* the transaction holding it */
    uint32_t max_weight; int segwit;
} ExternalUtxo;
/* Contract object: json is its canonical text, hash = SHA-256(json) */
typedef struct Contract {
    char *domain, *issuer_pubkey, *name, *ticker, *json;
    uint8_t precision, version;
    uint8_t hash[32];
} Contract;
enum { RCPT_ADDRESS = 0, RCPT_EXPLICIT = 1, RCPT_BURN = 2 };
typedef struct Recipient { int kind; Address addr; uint8_t asset[32]; uint64_t value; } Recipient;
typedef struct TxBuilder {
    Network *net;
    int nrcpt; Recipient *rcpt;
    int drain_wallet, has_drain_to; Address drain_to;
    float fee_rate;                          /* sat/kvB, default 100 */
    int input_rangeproofs;
    int has_wallet_utxos, nwu;               /* setWalletUtxos: only these coins */
    uint8_t (*wu_txid)[32]; uint32_t *wu_vout;
    int next; ExternalUtxo **ext;            /* addExternalUtxos: always spent */
    int issue; uint64_t issue_sats, token_sats;
    int has_issue_rcv, has_token_rcv; Address issue_rcv, token_rcv; Contract *contract;
    int reissue; uint8_t reissue_asset[32]; uint64_t reissue_sats;
    int has_reissue_rcv; Address reissue_rcv; Tx *issuance_tx;
    /* LiquiDEX (liquidex.c) */
    int lqx_make;                            /* liquidexMake: offer this coin for amount of asset */
    uint8_t lqx_txid[32]; uint32_t lqx_vout; Address lqx_addr; uint64_t lqx_amount; uint8_t lqx_asset[32];
    int lqx_ntake; struct LiquidexProposal **lqx_take;   /* liquidexTake: validated proposals */
} TxBuilder;
/* what finish does: coin selection, change, fee, blinding; NULL and err on failure */
Pset *txbuilder_build(TxBuilder *b, Wollet *w, char *err, size_t errlen);
/* liquidex.c: what finish calls in place of txbuilder_build: the maker's PSET (liquidexMake), the
 * taker's (liquidexTake: txbuilder_build with the makers' inputs and outputs first), otherwise
 * txbuilder_build itself */
Pset *liquidex_build(TxBuilder *b, Wollet *w, char *err, size_t errlen);


/* ---- AMP0 / AMP2 servers (amp.c) ---- */
/* 1 when xpub is a server key the in-process AMP0 server issued (desc_parse sets d->amp0 with it) */
int amp0_server_key(const char *xpub);

#endif
