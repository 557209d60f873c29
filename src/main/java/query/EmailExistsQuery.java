/*
 * Defines a GraphQL query operation that sends one EmailExistsInput variable and reads back one
 * non-null boolean, emailExists. A caller creates it through the constructor or the Builder.
 * Variables binds the input under the name params and writes it out for the request.
 * SimpleOperationResponseParser turns the response into Data by driving Data.Mapper. The Mapper
 * reads the boolean through the shared $responseFields descriptor, and Data.marshaller writes it
 * back through that same descriptor.
 */
package query;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.EmailExistsInput;

public final class EmailExistsQuery implements Query<EmailExistsQuery.Data, EmailExistsQuery.Data, EmailExistsQuery.Variables> {
  /**
   * Constant returned by operationId(); it is not computed from QUERY_DOCUMENT at runtime, so
   * editing the document text leaves it unchanged.
   */
  public static final String OPERATION_ID = "2800b05f95434a31c70a2d61d23fff5a260a1a74501b5de1c456017c54ed5e0a";

  /**
   * Minified once at class load. The variable name $params must match the key written by
   * Variables.marshaller and the variableName in Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query EmailExists($params: EmailExistsInput!) {\n"
      + "  emailExists(params: $params)\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "EmailExists";
    }
  };

  private final EmailExistsQuery.Variables variables;

  public EmailExistsQuery(EmailExistsInput params) {
    // Rejects a null input here, so Variables never holds null and marshal() can call
    // params.marshaller() without a null check.
    Utils.checkNotNull(params, "params == null");
    variables = new EmailExistsQuery.Variables(params);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public EmailExistsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<EmailExistsQuery.Data> responseFieldMapper() {
    return new EmailExistsQuery.Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped type in the Query signature, so it is passed through
   * unchanged.
   */
  @Override
  public EmailExistsQuery.Data wrapData(EmailExistsQuery.Data data) {
    return data;
  }

  public static EmailExistsQuery.Builder builder() {
    return new EmailExistsQuery.Builder();
  }

  @Override public OperationName name() {
    return OPERATION_NAME;
  }
  @Override
  public com.apollographql.apollo.api.Response<EmailExistsQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Reads the raw JSON response from source and builds Data with this operation's
    // responseFieldMapper; scalarTypeAdapters decide how custom scalar values are decoded.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<EmailExistsQuery.Data> parse(okio.BufferedSource source) throws IOException {
    // Convenience overload that falls back to ScalarTypeAdapters.DEFAULT when the caller has no
    // custom scalar adapters.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }


  public static final class Builder {
    private EmailExistsInput params;

    Builder() {
    }

    public EmailExistsQuery.Builder params(EmailExistsInput params) {
      // Accepts null without complaint; the check is deferred to build().
      this.params = params;
      return this;
    }

    public EmailExistsQuery build() {
      Utils.checkNotNull(params, "params == null");
      return new EmailExistsQuery(params);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final EmailExistsInput params;

    /**
     * Insertion-ordered map backing valueMap(). It is transient, so Java serialization skips it
     * while params itself is kept.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(EmailExistsInput params) {
      this.params = params;
      this.valueMap.put("params", params);
    }

    public EmailExistsInput params() {
      return params;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot add or remove entries from the single params binding.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Nests the input object under the key params and lets EmailExistsInput's own marshaller
          // write its fields.
          writer.writeObject("params", params.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One descriptor whose response key and field name are both emailExists. Its params argument
     * is bound to the operation variable params, and optional=false marks the field as non-null.
     * Both Mapper and marshaller index element 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forBoolean("emailExists", "emailExists", new UnmodifiableMapBuilder<String, Object>(1)
        .put("params", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "params")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final boolean emailExists;

    /**
     * Built lazily by toString and cached; volatile so a string computed on one thread is visible
     * to others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Separate flag because 0 could be a real hash value and so cannot mean "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(boolean emailExists) {
      this.emailExists = emailExists;
    }

    public boolean emailExists() {
      return this.emailExists;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], emailExists);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "emailExists=" + emailExists
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof EmailExistsQuery.Data) {
        EmailExistsQuery.Data that = (EmailExistsQuery.Data) o;
        return (this.emailExists == that.emailExists);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Boolean hashes to 1231 for true and 1237 for false, so the memoized value is 1000003 ^
        // 1231 or 1000003 ^ 1237.
        h ^= Boolean.valueOf(emailExists).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<EmailExistsQuery.Data> {
      @Override
      public EmailExistsQuery.Data map(ResponseReader reader) {
        // Reads by the same descriptor that marshaller writes with, so a change to $responseFields
        // affects both directions.
        final boolean emailExists = reader.readBoolean($responseFields[0]);
        return new EmailExistsQuery.Data(emailExists);
      }
    }
  }
}
