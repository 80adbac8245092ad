/*
 * Models a JSON reply split into a header, with status, QTime and a params block of three strings,
 * and a body holding numFound, start and a list of documents, each with a programacao string and a
 * list of categories. There is no logic beyond getters and setters. The four nested bean classes
 * are inner rather than static, so creating one with new needs an instance of its enclosing class,
 * for example outer.new ResponseBean(), unlike the static beans in Regioes.
 */
package br.com.qualaro.rio2016.webservice.rioEvent.rioEvent;

import java.util.List;

public class ResponseProgramming {

    private ResponseBean response;
    private ResponseHeaderBean responseHeader;

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public void setResponseHeader(ResponseHeaderBean responseHeader) {
        this.responseHeader = responseHeader;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public ResponseHeaderBean getResponseHeader() {
        return responseHeader;
    }

    public class ResponseBean {
        /**
         * numFound and start are primitives, so both read 0 when the JSON omits them.
         */
        private int numFound;
        private int start;

        /**
         * Null when absent from the JSON; numFound is stored separately and is not derived from
         * the size of this list.
         */
        private List<DocsBean> docs;

        public void setNumFound(int numFound) {
            this.numFound = numFound;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setDocs(List<DocsBean> docs) {
            this.docs = docs;
        }

        public int getNumFound() {
            return numFound;
        }

        public int getStart() {
            return start;
        }

        public List<DocsBean> getDocs() {
            return docs;
        }

        /**
         * Nested inside ResponseBean, so an instance is tied to a ResponseBean, which in turn is
         * tied to a ResponseProgramming.
         */
        public class DocsBean {
            private String programacao;
            private List<String> categoria;

            public void setProgramacao(String programacao) {
                this.programacao = programacao;
            }

            public void setCategoria(List<String> categoria) {
                this.categoria = categoria;
            }

            public String getProgramacao() {
                return programacao;
            }

            public List<String> getCategoria() {
                return categoria;
            }
        }
    }

    public class ResponseHeaderBean {
        private int status;
        private int QTime;

        private ParamsBean params;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setQTime(int QTime) {
            this.QTime = QTime;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public int getStatus() {
            return status;
        }

        public int getQTime() {
            return QTime;
        }

        public ParamsBean getParams() {
            return params;
        }

        /**
         * Deepest inner class; holds three strings with plain accessors.
         */
        public class ParamsBean {
            private String fl;
            private String wt;
            private String fq;

            public void setFl(String fl) {
                this.fl = fl;
            }

            public void setWt(String wt) {
                this.wt = wt;
            }

            public void setFq(String fq) {
                this.fq = fq;
            }

            public String getFl() {
                return fl;
            }

            public String getWt() {
                return wt;
            }

            public String getFq() {
                return fq;
            }
        }
    }
}
