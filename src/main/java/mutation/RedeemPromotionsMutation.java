/*
 * Describes a GraphQL mutation that sends a list of RedeemPromotionInput objects and gets back a
 * single boolean. The constructor or the Builder fixes the list; Variables exposes it by name and
 * writes it as a JSON array, one object per element in list order. On the response side, parse()
 * passes the response to the library parser, and Data.Mapper reads the one boolean field through
 * $responseFields[0].
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import type.RedeemPromotionInput;

public final class RedeemPromotionsMutation implements Mutation<RedeemPromotionsMutation.Data, RedeemPromotionsMutation.Data, RedeemPromotionsMutation.Variables> {
  /**
   * Fixed identifier that operationId() returns unchanged; nothing here derives it or compares it
   * with the document.
   */
  public static final String OPERATION_ID =
      "f44c3a5976b7b05879376420b5397ce49999f3f9fe8938de57ac2e71b6597b3f";

  /**
   * The document selects a scalar result, so there is no nested object type and Data holds only a
   * boolean.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation RedeemPromotions($redemptions: [RedeemPromotionInput!]!) {\n"
        + "  redeemPromotions(redemptions: $redemptions)\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RedeemPromotions";
    }
  };

  private final RedeemPromotionsMutation.Variables variables;

  /**
   * Only the list reference is checked for null. Its elements are not checked here, and the same
   * list instance is stored in Variables.
   */
  public RedeemPromotionsMutation(@NotNull List<RedeemPromotionInput> redemptions) {
    checkNotNull(redemptions, "redemptions == null");
    variables = new RedeemPromotionsMutation.Variables(redemptions);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Raw and wrapped data share one type, so the parsed Data is returned as is.
   */
  @Override
  public RedeemPromotionsMutation.Data wrapData(RedeemPromotionsMutation.Data data) {
    return data;
  }

  @Override
  public RedeemPromotionsMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new stateless mapper on each call.
   */
  @Override
  public ResponseFieldMapper<RedeemPromotionsMutation.Data> responseFieldMapper() {
    return new RedeemPromotionsMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to the library parser, which uses responseFieldMapper() and the given scalar
   * adapters.
   */
  @Override
  public com.apollographql.apollo.api.Response<RedeemPromotionsMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Uses the library's default scalar adapters.
   */
  @Override
  public com.apollographql.apollo.api.Response<RedeemPromotionsMutation.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  public static final class Builder {
    private List<RedeemPromotionInput> redemptions;

    Builder() {
    }

    /**
     * Accepts null; build() performs the check.
     */
    public Builder redemptions(List<RedeemPromotionInput> redemptions) {
      this.redemptions = redemptions;
      return this;
    }

    /**
     * A builder whose list was never set throws a NullPointerException here, before any operation
     * is created.
     */
    public RedeemPromotionsMutation build() {
      checkNotNull(redemptions, "redemptions == null");
      return new RedeemPromotionsMutation(redemptions);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull List<RedeemPromotionInput> redemptions;

    /**
     * Transient, so Java serialization leaves it out; it holds the same list under the key
     * "redemptions".
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull List<RedeemPromotionInput> redemptions) {
      this.redemptions = redemptions;
      this.valueMap.put("redemptions", redemptions);
    }

    public @NotNull List<RedeemPromotionInput> redemptions() {
      return this.redemptions;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view of the map. The list inside is the caller's own instance, so later
      // changes to that list show through.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the variable as a JSON array. An empty list produces an empty array, and a null
          // element would throw when its marshaller() is called.
          writer.writeList("redemptions", new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Iterates the list as it is at marshal time, so each element's own marshaller
              // writes one array entry in list order.
              for (RedeemPromotionInput $item : redemptions) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The redeemPromotions field takes its redemptions argument from the variable of the same
     * name; false marks the field as non-null.
     */
    static final ResponseField[] $responseFields = {
      forBoolean("redeemPromotions", "redeemPromotions", new UnmodifiableMapBuilder<String, Object>(1)
        .put("redemptions", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "redemptions")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * A primitive boolean, so there is no null state once Data is built.
     */
    final boolean redeemPromotions;

    public Data(boolean redeemPromotions) {
      this.redeemPromotions = redeemPromotions;
    }

    public boolean redeemPromotions() {
      return this.redeemPromotions;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], redeemPromotions);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // readBoolean yields a boxed Boolean that is unboxed here, so a null value in the response
        // would throw instead of mapping to false.
        final boolean redeemPromotions = reader.readBoolean($responseFields[0]);
        return new Data(redeemPromotions);
      }
    }
  }
}
