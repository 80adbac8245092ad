package br.com.qualaro.rio2016.webservice.rioEvent.rioEvent;

import java.util.List;

/**
 * Describes a four-level tree bound from JSON: each region lists places (LocalBean), each place
 * lists AmbienteBean entries, and each of those lists ApBean entries. Every level is a plain bean
 * with setters and getters and no logic, so callers walk the tree themselves through getLocal,
 * getAmbiente and getAp. The nested classes are static, so any of them can be created on its own
 * without an enclosing instance.
 */
public class Regioes {

    private String id;
    /**
     * Held as a String, so comparing two values orders them as text, putting "10" before "2".
     */
    private String ordem;
    private String nome;

    /**
     * Null, not empty, when the JSON has no local key, so callers should check it before
     * iterating.
     */
    private List<LocalBean> local;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrdem(String ordem) {
        this.ordem = ordem;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setLocal(List<LocalBean> local) {
        this.local = local;
    }

    public String getId() {
        return id;
    }

    public String getOrdem() {
        return ordem;
    }

    public String getNome() {
        return nome;
    }

    public List<LocalBean> getLocal() {
        return local;
    }

    public static class LocalBean {
        private String id;
        private String nome;

        /**
         * Follows the same rule as local above: absent in JSON means null.
         */
        private List<AmbienteBean> ambiente;

        public void setId(String id) {
            this.id = id;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public void setAmbiente(List<AmbienteBean> ambiente) {
            this.ambiente = ambiente;
        }

        public String getId() {
            return id;
        }

        public String getNome() {
            return nome;
        }

        public List<AmbienteBean> getAmbiente() {
            return ambiente;
        }

        public static class AmbienteBean {
            private String df;
            private String di;
            private String nome;

            /**
             * Also null when absent; the ApBean values are plain strings with no parsing here.
             */
            private List<ApBean> ap;

            public void setDf(String df) {
                this.df = df;
            }

            public void setDi(String di) {
                this.di = di;
            }

            public void setAp(List<ApBean> ap) {
                this.ap = ap;
            }

            public void setNome(String nome) {
                this.nome = nome;
            }

            public String getDf() {
                return df;
            }

            public String getDi() {
                return di;
            }

            public List<ApBean> getAp() {
                return ap;
            }

            public String getNome() {
                return nome;
            }

            /**
             * Innermost level; holds three strings and no children.
             */
            public static class ApBean {
                private String texto;
                private String h;
                private String dias;

                public void setTexto(String texto) {
                    this.texto = texto;
                }

                public void setH(String h) {
                    this.h = h;
                }

                public void setDias(String dias) {
                    this.dias = dias;
                }

                public String getTexto() {
                    return texto;
                }

                public String getH() {
                    return h;
                }

                public String getDias() {
                    return dias;
                }
            }
        }
    }
}
